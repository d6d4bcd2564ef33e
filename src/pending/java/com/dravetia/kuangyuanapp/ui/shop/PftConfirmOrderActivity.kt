// Placeholder (signatures only) until the shop part brings ui/shop/PftConfirmOrderActivity into the build.
package com.dravetia.kuangyuanapp.ui.shop

import androidx.appcompat.app.AppCompatActivity

class PftConfirmOrderActivity : AppCompatActivity()
