/*
 * Builds the exchange-request screen for an order, where an image picker, a reason picker, an
 * address picker and colour and size tag lists each show a list. The activity owns the reason and
 * address lists and passes them to the nested adapters. A tap on a row clears every selected flag
 * and sets one. The finish buttons then read those flags back into the visible labels. Each picker
 * is an overlay view, shown or hidden with its visibility. The overlay consumes touches so that a
 * tap outside the inner panel closes it.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.insertImageListKT
import com.dravetia.kuangyuanapp.loadImageCorner
import com.dravetia.kuangyuanapp.PView.myorder.IApplyForChangeView
import com.dravetia.kuangyuanapp.base.BaseCustomTitleBarActivity
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody
import com.dravetia.kuangyuanapp.presenter.myorder.ApplyForChangePresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_applay_for_change.*

class ApplayForChangeActivity : BaseCustomTitleBarActivity<ApplyForChangePresenter>(), IApplyForChangeView {

    // Holds the is_grant toggle, which starts false and flips on each tap.
    var temp = Temp();
    // This is the same list object that ReasonAdapter mutates, so the selection flags it sets are
    // what change_reason_finish reads.
    var reason_list: MutableList<Reason> = mutableListOf();
    // This list is shared with AddrAdapter in the same way, and addr_finish reads the flags it
    // sets.
    var address_list: MutableList<Addr> = mutableListOf();
    var colorList:MutableList<String> = mutableListOf()
    var sizeList:MutableList<String> = mutableListOf()


    class Temp {
        var is_grant = false;
    }

    override fun onSuccess(getOrderTitleBody: GetOrderTitleBody?) {

    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(getString(R.string.apply_for_change))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_applay_for_change
    }

    override fun setListener() {
        // Each tap flips the flag and then picks the icon from the new value, so the icon always
        // matches temp.is_grant: the first tap shows xuanze_cargo and the second shows xuanze1
        // again.
        is_grant.setOnClickListener {
            temp.is_grant = !temp.is_grant;
            if (temp.is_grant) {
                is_grant.setImageResource(R.mipmap.xuanze_cargo)
            } else {
                is_grant.setImageResource(R.mipmap.xuanze1)
            }
        }

        edit_refund.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter shows the current length, e.g. "0/200" once the field is cleared.
                if (s != null) {
                    edit_refund_tip.text = "${s.length}/200"
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        change_thing_reason.setOnClickListener {
            change_reason_dialog.visibility = View.VISIBLE
        }

        // A touch anywhere on the overlay hides it and returns true, so the event is consumed
        // there.
        change_reason_dialog.setOnTouchListener { v, event ->
            change_reason_dialog.visibility = View.GONE
            true
        }

        // Returning true here consumes touches on the inner panel, so they never reach the
        // overlay's listener and the dialog stays open.
        change_reason_layout_layout.setOnTouchListener { v, event ->
            true
        }

        // Hides the overlay and copies the first flagged reason into the label, turning it black.
        // If no reason is flagged, the label text and colour stay unchanged.
        change_reason_finish.setOnClickListener {
            change_reason_dialog.visibility = View.GONE
            for (reason in reason_list) {
                if (reason.isSelected) {
                    change_thing_reason.text = reason.reason
                    change_thing_reason.setTextColor(Color.BLACK)
                    break
                }
            }

        }

        change.setOnClickListener {
            addr_dialog.visibility = View.VISIBLE
        }

        addr_dialog.setOnTouchListener { v, event ->
            addr_dialog.visibility = View.GONE
            true
        }
        addr_layout.setOnTouchListener { v, event ->
            true
        }

        // Copies the name, contact and address of the first flagged Addr into the page. If nothing
        // is flagged, the three fields keep their current text.
        addr_finish.setOnClickListener {
            addr_dialog.visibility = View.GONE
            for (addr in address_list) {
                if (addr.isSelected) {
                    third_txt.text = addr.name
                    contact.text = addr.contact
                    address.text = addr.addr
                    break
                }
            }
        }

        refund_reason_true.setOnClickListener {
            change_dialog.visibility = View.VISIBLE
        }

        // Follows the same pattern as the other two overlays: a touch outside the inner panel
        // hides the dialog, and chang_layout_layout swallows touches inside it.
        change_dialog.setOnTouchListener { v, event ->
            change_dialog.visibility = View.GONE
            true

        }

        chang_layout_layout.setOnTouchListener { v, event ->
            true
        }


    }

    override fun init() {
        val text = getString(R.string.apply_change_rule);

        val ss = SpannableString(text);

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                GoUrlManager.getInstance()?.go("https://m.shop.example/tenders/user_agreement")
            }

        }

        // The span runs from the marker's first index to that index plus four, the marker's
        // length. Both spans use this range, so the clickable part and the coloured part line up.
        ss.setSpan(clickableSpan, text.indexOf("规则内容"), text.indexOf("规则内容") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FF4302"))
        ss.setSpan(foregroundColorSpan, text.indexOf("规则内容"), text.indexOf("规则内容") + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        apply_change_rule.text = ss
        apply_change_rule.isAllCaps = false;
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        apply_change_rule.movementMethod = LinkMovementMethod.getInstance()

        var list: MutableList<String> = mutableListOf()

        // Seeds index 0, which ImageTagAdapter always draws as the add-picture button, so this
        // entry is never loaded as an image.
        list.add("")
        tagList.adapter = ImageTagAdapter(list, tagList, context = this)


        reason_list.add(Reason("7天无理由换货"))

        refund_reason_list.adapter = ReasonAdapter(this, reason_list)

        // The entry starts unselected, so the address fields change only after a row is tapped and
        // addr_finish is pressed.
        address_list.add(Addr("fasdfas", "1234123412", "fasdffasdfas"))


        addr_list.adapter = AddrAdapter(this, address_list)


        colorList.add("白色")
        // NewTagAdapter removes entries from this same list when a tag's cancel icon is tapped.
        color_list.adapter = NewTagAdapter(colorList, color_list,this)

        sizeList.add("测试")
        size_list.adapter = NewTagAdapter(sizeList, size_list,this)

    }

    class AddrAdapter(private val activity: Activity, private val totalList: MutableList<Addr>) : BaseAdapter() {
        override fun getCount(): Int {
            return totalList.size
        }

        override fun getItem(position: Int): Any {
            return totalList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Inflates a new row on every call, so each click listener captures its own position. A
         * tap clears every flag, sets this row's flag and redraws, which leaves exactly one radio
         * checked. For example, if row 0 was selected, tapping row 1 leaves only row 1 flagged.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val view = activity.layoutInflater.inflate(R.layout.addr_item, parent, false)

            val name = view.findViewById<TextView>(R.id.name)
            val contact = view.findViewById<TextView>(R.id.contact)

            val address = view.findViewById<TextView>(R.id.address)

            name.text = totalList[position].name;

            contact.text = totalList[position].contact;
            address.text = totalList[position].addr


            val radio = view.findViewById<ImageView>(R.id.radio)

            view.setOnClickListener {

                for (addr: Addr in totalList) {
                    addr.isSelected = false
                }
                totalList[position].isSelected = true
                notifyDataSetChanged();
            }

            // The radio icon is chosen from the stored flag rather than from view state, so a
            // redraw restores the selection.
            if (totalList[position].isSelected) {
                radio.setImageResource(R.mipmap.xuanze_cargo)
            } else {
                radio.setImageResource(R.mipmap.xuanze1)
            }


            return view;
        }
    }

    class ReasonAdapter(private val activity: Activity, private val totalList: MutableList<Reason>) : BaseAdapter() {

        override fun getCount(): Int {
            return totalList.size;
        }

        override fun getItem(position: Int): Any {
            return totalList[position];
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Uses the same single-select scheme as AddrAdapter.getView, applied to reasons; the icons
         * come from the same two resources.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val view = activity.layoutInflater.inflate(R.layout.reason_item, parent, false)

            val reason = view.findViewById<TextView>(R.id.txt)

            reason.text = totalList[position].reason;
            val radio = view.findViewById<ImageView>(R.id.radio)

            view.setOnClickListener {

                for (reason: Reason in totalList) {
                    reason.isSelected = false
                }
                totalList[position].isSelected = true
                notifyDataSetChanged();
            }

            if (totalList[position].isSelected) {
                radio.setImageResource(R.mipmap.xuanze_cargo)
            } else {
                radio.setImageResource(R.mipmap.xuanze1)
            }


            return view;
        }

    }

    // Keeping the selection flag on the item lets it outlive row redraws and lets the activity
    // read it.
    class Reason(var reason: String) {
        var isSelected = false;
    }

    // Holds one address row, whose isSelected flag is written by AddrAdapter and read by
    // addr_finish.
    class Addr(var name: String, var contact: String, var addr: String) {
        var isSelected = false;
    }

    class ImageTagAdapter(val list: MutableList<String>, id: TagFlowLayout, var context: Context) : TagAdapter<String>(list) {
        var viewid = id


        /**
         * Position 0 takes the early-return branch and becomes the picker button with its close
         * icon hidden. Every later position shows the picture at list[position] with a working
         * close icon.
         */
        override fun getView(parent: FlowLayout, position: Int, s: String): View {
            val layoutInflater = LayoutInflater.from(context)
            val root = layoutInflater.inflate(R.layout.image_item, viewid, false) as ConstraintLayout
            val close = root.findViewById<ImageView>(R.id.close)
            val image = root.findViewById<ImageView>(R.id.radio)


            // The first item is the "add picture" button
            if (position == 0) {
                close.visibility = View.INVISIBLE
                // The picker callback appends the returned entries after the existing ones and
                // rebuilds the tags, so new pictures appear after the button.
                image.insertImageListKT(context as Activity,6){
                    list.addAll(it)
                    this.notifyDataChanged()

                }


                image.setImageResource(R.mipmap.certificate)
                return root
            }
            // Removes by the position captured when this view was built. notifyDataChanged then
            // rebuilds the tags, so later views are rebound to their shifted positions.
            close.setOnClickListener {
                list.removeAt(position)
                notifyDataChanged()
            }
            image.loadImageCorner(list[position])

            return root
        }


        fun addTag(s: String) {
        }

    }

    class NewTagAdapter(private val list: MutableList<String>, id: TagFlowLayout, var context: Context) : TagAdapter<String>(list) {
        var id_flowlayout = id


        override fun getView(parent: FlowLayout, position: Int, s: String): View {
            val layoutInflater = LayoutInflater.from(context)
            // Inflates block_item against the flow layout passed at construction, with
            // attachToRoot false, so the layout adds the view itself.
            val root = layoutInflater.inflate(R.layout.block_item, id_flowlayout, false) as LinearLayout
            val block_key = root.findViewById<TextView>(R.id.block_key)
            val block_cancel = root.findViewById<ImageView>(R.id.block_cancel)

            block_key.text = s

            // Removes by value rather than by index, so if the same string appears twice, the
            // first equal entry is removed even when the tapped tag is the later one.
            block_cancel.setOnClickListener {
                list.remove(s)
                notifyDataChanged()
            }
            return root
        }


        fun addTag(s: String) {
        }

    }

}
