/*
 * View-type codes separating address rows from the trailing footer row.
 */
package com.dravetia.kuangyuanapp.adapters

const val VIEW_TYPE_ITEM = 0
const val VIEW_TYPE_FOOTER = 1
