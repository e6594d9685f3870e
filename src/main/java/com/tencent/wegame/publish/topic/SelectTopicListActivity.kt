/*
 * Lets the user pick a topic for a post: every edit of the search field stores the text in word
 * and requests suggestions for it, and the reply fills a RecyclerView. onCreate builds the views
 * through initViews before the first request, because the callbacks reach the list and the page
 * state only through adapter and pageHelper, which are set there. When the server list lacks the
 * exact non-blank text typed, that text is shown first as a new topic with no count. Tapping a
 * non-blank topic posts a SelectedTopicEvent on the default EventBus and closes the screen.
 */
package com.tencent.wegame.publish.topic

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.core.toast.NetErrorToast
import org.greenrobot.eventbus.EventBus
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.publish.R
import com.tencent.wegamex.service.business.SessionServiceProtocol

import e.r.a0.log.AppLog
import app.framework.common.view.list.ItemViewHolder
import lib.base.service.core.ServiceManager

import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy

import retrofit2.Call

class SelectTopicListActivity : BaseActivity(), TextWatcher {

  companion object {
    /**
     * Sent as the count field, as a string, in every suggestion request.
     */
    private const val defaultCount = "5"

    val logger = AppLog.TaggedLogger("SelectTopicListActivity", "SelectTopicListActivity")
  }

  private var adapter: TopicAdapter? = null
  private var pageHelper: PageHelper? = null
  /**
   * Latest text of the search field; each request and the insert check in onSuccess read it.
   */
  private var word = ""

  class TopicAdapter : ItemCallbacks<TopicItem, ItemViewHolder>() {
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
      super.onBindViewHolder(holder, position)
      val item = this.getItem(position)
      holder.itemView.findViewById<TextView>(R.id.content).text = item.topic_name

      // A feeds_num of -1 marks a locally inserted topic and shows no count; any other value, say
      // 12, is formatted into the count string.
      val feeds_num = if (item.feeds_num == -1) "" else AppInfo.getFormattedString(R.string.how_many_topic_comment_num, item.feeds_num)
      holder.itemView.findViewById<TextView>(R.id.comment_count).text = feeds_num
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
      return ItemViewHolder(
          LayoutInflater.from(parent.context).inflate(
              R.layout.select_topic_item, parent, false))
    }
  }

  object NoOpItemListener: ItemCallbacks.ItemListener<TopicItem> {
    override fun onItemEvent(position: Int, item: TopicItem) {

    }
  }

  /**
   * Builds the request from the current word, the session user id and defaultCount, then runs it
   * against the network only.
   */
  private fun loadSuggestions() {
    val param = GetSuggestListParam()

    val sessionSvr = ServiceManager.getService(SessionServiceProtocol::class.java)
    val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetSuggestTopicList::class.java)
    param.word = this.word
    param.count = defaultCount
    param.uid = sessionSvr.userIdByLong()

    val call = protocol.request(param)
    NetworkRequestHelper.execute(call,
        CachePolicy.NetworkOnly,
        object : ResponseCallback<SuggestListResponse> {
          override fun onFailure(call: Call<SuggestListResponse>, errorCode: Int, errorMsg: String, t: Throwable) {
            // The retry action calls loadSuggestions again, so it uses whatever word holds at that
            // moment.
            pageHelper?.showError(errorCode, errorMsg) {
              loadSuggestions()
            }

            // Clearing the list on failure keeps earlier suggestions from showing under the error.
            adapter?.setItems(ArrayList())

            logger.error("code: $errorCode msg: $errorMsg t: $t")
          }

          override fun onSuccess(call: Call<SuggestListResponse>, response: SuggestListResponse) {
            // 搜索的话题如果没有元素并且服务器也没有下发，需要将当前输入的内容作为一个话题显示
            val topiclist = response.topiclist
            // Exact match only: typing "abc" when the server returns just "abcd" leaves this true,
            // so "abc" is added at index 0.
            var needInsertCurrent = topiclist.find { it.topic_name == word } == null
            if (needInsertCurrent && word.isNotEmpty()) {
              // isValidTopicName is true for blank text, so whitespace-only input is never
              // inserted.
              if(!isValidTopicName(word)) {
                val topic = TopicItem()
                topic.topic_name = word
                topic.feeds_num = -1
                topiclist.add(0, topic)
              }
            }

            pageHelper?.showContent()

            adapter?.setItems(topiclist)
            adapter?.notifyDataSetChanged()
          }
        },
        SuggestListResponse::class.java,
        NetworkRequestHelper.buildCacheKey(call.request(), ""))
  }

  // Returns true when the name is empty or consists only of whitespace.
  private fun isValidTopicName(name: String) : Boolean {
    if (TextUtils.isEmpty(name)) return true
    for (i in 0 until name.length) {
      if (!name[i].isWhitespace())
        return false
    }
    return true
  }

  private fun initViews() {
    contentView.findViewById<TextView>(R.id.b_cancel).setOnClickListener {
      finish()
    }

    pageHelper = PageHelper(findViewById(R.id.page_helper_root_view))

    contentView.findViewById<EditText>(R.id.select_topic_edit).addTextChangedListener(this)

    contentView.findViewById<EditText>(R.id.select_topic_edit).clearFocus()

    contentView.findViewById<EditText>(R.id.select_topic_edit).setOnClickListener {
      contentView.findViewById<EditText>(R.id.select_topic_edit).requestFocus()
    }

    // Drops the whole inserted chunk, not only the '#', when it contains one, and tells the user
    // with a toast; pasting "a#b" inserts nothing.
    class HashtagInputFilter : InputFilter {
      override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        if (source.contains("#")) {
          NetErrorToast.show(AppInfo.getString(R.string.select_topic_list_activity_1))

          return ""
        } else {
          return source
        }
      }
    }

    var filterArray = contentView.findViewById<EditText>(R.id.select_topic_edit).filters

    // Appended to the existing filters so any filters already set on the field keep working.
    filterArray += HashtagInputFilter()

    contentView.findViewById<EditText>(R.id.select_topic_edit).filters = filterArray

    adapter = TopicAdapter()
    with(contentView.findViewById<RecyclerView>(R.id.select_topic_list)) {
      layoutManager = LinearLayoutManager(this@SelectTopicListActivity)
      adapter = this@SelectTopicListActivity.adapter
    }

    adapter!!.setItemClickCallback(object : ItemCallbacks.ItemClickCallback<TopicItem>{
      override fun onItemClick(position: Int, item: TopicItem) {
        // Blank names are ignored, so the screen stays open.
        if(isValidTopicName(item.topic_name))
          return
        EventBus.getDefault().post(SelectedTopicEvent(item.topic_name))
        finish()
      }
    })

    adapter!!.setItemListener(NoOpItemListener)
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    // Every edit, including deleting down to empty text, starts a new request with the full
    // current text.
    word = s.toString()
    loadSuggestions()
  }

  override fun afterTextChanged(s: Editable?) {
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_select_topic_list)

    // initViews must run first: the request callbacks use adapter and pageHelper through safe
    // calls and would skip updating the screen if they were still null.
    initViews()

    // Initial load with an empty word, so nothing is inserted into the reply.
    loadSuggestions()
  }
}
