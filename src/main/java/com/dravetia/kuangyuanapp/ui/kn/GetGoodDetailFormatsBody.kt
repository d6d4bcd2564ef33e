package com.dravetia.kuangyuanapp.ui.kn

import java.io.Serializable

/** The formats answer of a goods detail, handed to setGoodDetailGuigeView. */
class GetGoodDetailFormatsBody : Serializable
