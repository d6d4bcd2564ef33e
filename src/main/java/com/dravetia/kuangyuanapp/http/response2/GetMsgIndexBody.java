package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetMsgIndexBody implements Serializable {
}
