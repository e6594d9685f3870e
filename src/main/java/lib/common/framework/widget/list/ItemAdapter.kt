package lib.common.framework.widget.list

import app.framework.common.view.list.HeaderWrapperAdapter

/**
 * A list's rows: a wrapped adapter's rows, with or without the empty row and the load-more footer.
 */
typealias ItemAdapter = HeaderWrapperAdapter
