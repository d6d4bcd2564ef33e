package com.dravetia.kuangyuanapp.ui.kn

import java.io.Serializable

/** A type the format dialog was opened for; its detail page passes it through to initFormatDatas. */
class TypeNameValueBody : Serializable
