package com.dravetia.kuangyuanapp.ui.kn

import java.io.Serializable

/** One entry of the user's equity list, handed to onGetMyQYList. */
class MyQyListBody : Serializable
