package com.dravetia.kuangyuanapp.enums

// Placeholder (signatures only) until enums/MenuEnum.kt is brought into the build.
enum class MenuEnum(var title: String, var icon: Int) {
    menu1000("", 0);

    var url: GotoUrlEnum? = null
    var url_str: String? = null
    var cls: Class<*>? = null
    var num = 0
    var show: Boolean = true
    var order_inde = 0
}
