package com.dravetia.kuangyuanapp

class FhActivity {
    class Good {
        var id = ""
        var count = ""
    }
}
