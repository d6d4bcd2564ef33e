package com.dravetia.kuangyuanapp;

// Placeholder (signatures only) until the core part brings App.
public class App {
    public static void toLogin() {
    }
}
