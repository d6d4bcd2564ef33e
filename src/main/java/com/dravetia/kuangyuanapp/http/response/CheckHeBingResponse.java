package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class CheckHeBingResponse implements Serializable {

      /**
       * Primitive int, so it is 0 until set and never null.
       */
      public   int need_hebing;

       public List<GetMyOrderPageBody.ItemsBean> order ;


       /**
        * The form the order list's merge dialog reads: its text, this order and the orders that go
        * with it.
        */
       public String title;
       public String order_id;
       public List<GetMyOrderPageBody.ItemsBean> list;
}
