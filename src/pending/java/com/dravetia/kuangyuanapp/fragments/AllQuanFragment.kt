// Placeholder (signatures only) until the fragments part brings fragments/AllQuanFragment.kt into the build.
package com.dravetia.kuangyuanapp.fragments

import androidx.fragment.app.Fragment

class AllQuanFragment : Fragment()
