/*
 * Shows one page of the launch guide, chosen by the "index" argument, with a button that opens
 * MainActivity and finishes the current activity.
 */
package com.dravetia.kuangyuanapp.fragments.launch

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dravetia.kuangyuanapp.MainActivity
import com.dravetia.kuangyuanapp.R
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 * Use the [GuideFirstFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class GuideFirstFragment : Fragment()
{
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the layout root's layout_ attributes are not applied against
        // a container.
        val v:View = inflater.inflate(R.layout.fragment_guide_first, null)

        // When there are no arguments, the view is returned as inflated: no section's visibility
        // is set and the button gets no click listener.
        val at = this.arguments
        val mTitle:Int?
        if(null != at)
        {
            // getInt gives 0 when "index" is missing from a non-null bundle, which selects the
            // first section.
            mTitle = at.getInt("index")

            v.findViewById<TextView>(R.id.btn)
                .setOnClickListener{
                    startActivity(Intent(activity,MainActivity::class.java))
                    this.activity?.finish()
                }
            val rl0 = v.findViewById<View>(R.id.contentRLayout0) as RelativeLayout
            val rl1 = v.findViewById<View>(R.id.contentRLayout1) as RelativeLayout
            val rl2 = v.findViewById<View>(R.id.contentRLayout2) as RelativeLayout
            // Index 0 and index 1 each show their own section; any other value, such as 2 or a
            // negative number, shows the third section.
            when(mTitle)
            {
                0 -> {rl0.visibility = View.VISIBLE}
                1 -> {rl1.visibility = View.VISIBLE}
                else ->
                {
                    rl2.visibility = View.VISIBLE
                }
            }

        }
        return v
    }

    companion object
    {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            GuideFirstFragment().apply {
            }
    }
}
