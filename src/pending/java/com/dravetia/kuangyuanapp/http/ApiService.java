package com.dravetia.kuangyuanapp.http;

// Placeholder (signatures only) until http/ApiService.java comes into the build with its beans.
public interface ApiService {
}
