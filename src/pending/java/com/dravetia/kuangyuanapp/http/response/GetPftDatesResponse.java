package com.dravetia.kuangyuanapp.http.response;

public class GetPftDatesResponse {
    public static class DailyPrice {
        public String retail_price;
    }
}
