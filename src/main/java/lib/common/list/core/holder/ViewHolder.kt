package lib.common.list.core.holder

import android.view.View

/**
 * The view of one item of a ListAdapter's list, built and filled for that item by the factory
 * registered for the item's class.
 */
open class ViewHolder(val itemView: View)
