// Placeholder (signatures only) for zhibo/MorerActivity.kt, brought into the build by its own part.
package com.dravetia.kuangyuanapp.zhibo

import androidx.appcompat.app.AppCompatActivity

class MorerActivity : AppCompatActivity()
