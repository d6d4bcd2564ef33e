package com.dravetia.kuangyuanapp.http.base;

public class StandardBody<T> {}
