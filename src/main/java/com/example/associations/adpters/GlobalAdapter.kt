package com.example.associations.adpters

import android.view.LayoutInflater
import android.view.View
import com.billy.android.loading.Gloading
import com.example.associations.R

/**
 * The app's default Gloading adapter: the progress view while loading, no view otherwise, so the
 * content shows.
 */
class GlobalAdapter : Gloading.Adapter {
    override fun getView(holder: Gloading.Holder, convertView: View?, status: Int): View? {
        if (status != Gloading.STATUS_LOADING) return null
        return convertView ?: LayoutInflater.from(holder.context).inflate(R.layout.layout_progress_bar, null)
    }
}
