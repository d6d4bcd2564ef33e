package com.dravetia.kuangyuanapp.enums

// Placeholder (signatures only) until enums/MenuEnum.kt is brought into the build.
enum class MenuEnum(var title: String, var icon: Int) {
    menu01("", 0),
    menu02("", 0),
    menu1000("", 0),
    menu4("", 0),
    menu14("", 0),
    menu20("", 0),
    menu21("", 0),
    menu22("", 0),
    menu30("", 0),
    menu31("", 0),
    menu32("", 0),
    menu33("", 0),
    menu34("", 0),
    menu35("", 0),
    menu36("", 0),
    menu91("", 0),
    menu93("", 0),
    menu100("", 0),
    menu102("", 0),
    menu111("", 0),
    menu133("", 0);

    var url: GotoUrlEnum? = null
    var url_str: String? = null
    var cls: Class<*>? = null
    var num = 0
    var show: Boolean = true
    var order_inde = 0

    companion object {
        fun getminusone(): List<MenuEnum> = listOf()
        fun getGroup1(): List<MenuEnum> = listOf()
        fun getGroup2(): List<MenuEnum> = listOf()
        fun getGroup33(): List<MenuEnum> = listOf()
        fun getGroup4(): List<MenuEnum> = listOf()
        fun getGroup5(): List<MenuEnum> = listOf()
        fun getGroup6(): List<MenuEnum> = listOf()
        fun getGroup7(): List<MenuEnum> = listOf()
        fun getGroupzero(): List<MenuEnum> = listOf()
        fun jump(centerIndexBody: com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody?, event: com.dravetia.kuangyuanapp.event.MenuEvent) {
        }
    }
}
