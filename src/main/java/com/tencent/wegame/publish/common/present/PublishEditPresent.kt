/*
 * Builds the publish editor around the body EditText. It focuses the body, requests the soft
 * input, inflates the emoji panel into parent and builds an EmotionKeyboard bound to the body, the
 * content view and the face switch. The video, photo, topic, vote, moment-type and counter helpers
 * are created only by their setup calls. Until the matching setup has run, each getter falls back
 * to an empty string, zero, an empty list or null. Events are registered in init and forwarded to
 * those helpers; release unregisters them and tears down whichever helpers exist.
 */
package com.tencent.wegame.publish.common.present

import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.tencent.wegame.core.util.CollectionUtils
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.face.keyboard.EmotionKeyboard
import com.tencent.wegame.publish.PublishModule
import com.tencent.wegame.publish.R
import com.tencent.wegame.publish.moment.type.CategorySelectedEvent
import com.tencent.wegame.publish.moment.type.CategoryTag
import com.tencent.wegame.publish.topic.SelectedTopicEvent
import com.tencent.wegame.publish.upload.PublishPlaceholder
import com.tencent.wegame.publish.flag.FlagHolder
import com.tencent.wegame.publish.vote.VoteInfoHolder
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import org.greenrobot.eventbus.Subscribe

class PublishEditPresent(private val context: FragmentActivity, private val parent: ViewGroup, editContentView: View, val inputEditText: EditText) {
    var videoPresent: SelectedVideoPresent? = null
        private set

    private var photoPresent: PhotoSelectPresenter? = null

    var topicPresent: TopicPresenter? = null
        private set

    private var votePresent: VoteCardPresenter? = null

    var remainingCounter: TextLengthCounter? = null
        private set

    private var momentTypePresent: MomentTypePresent? = null

    private var titleEditText: EditText? = null

    var faceSwitchView: View? = null
        private set

    var emotionKeyboard: EmotionKeyboard? = null
        private set

    /**
     * Gives the selected video's file path, or an empty string when there is no video helper or no
     * video.
     */
    val videoTitle: String
        get() {
            return videoPresent?.selectedVideo?.filePath ?: ""
        }

    val videoDuration: Int
        get() {
            return videoPresent?.selectedVideo?.duration?.toInt() ?: 0
        }

    val isKeyboardShowing: Boolean
        get() {
            return emotionKeyboard?.isPanelShowing() ?: false
        }

    val videoCoverPath: String
        get() {
            return videoPresent?.source ?: ""
        }

    /**
     * Holds only the photo paths from the photo helper; topics are not included.
     */
    val selectedTopicsOrPhotos: List<String>
        get() {
            return photoPresent?.selectedPhotos ?: ArrayList()
        }

    val topics: List<String>
        get() {
            return topicPresent?.names ?: ArrayList()
        }

    val voteCard: VoteCardBuilderBean?
        get() {
            return votePresent?.voteBean
        }

    val momentType: CategoryTag?
        get() {
            return momentTypePresent?.selectedCategory
        }

    init {

        // Focus comes first so the soft-input request has a target view.
        inputEditText.isFocusable = true
        inputEditText.isFocusableInTouchMode = true
        inputEditText.requestFocus()
        //弹出input
        val imm =  context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput( inputEditText , 0)

        // attachToRoot is true, so the layout is added to parent; the findViewById calls below
        // depend on that.
        LayoutInflater.from(context).inflate(R.layout.input_face_main,
                parent, true)

        val manager = context.supportFragmentManager
        val emotionLayout = parent.findViewById<ViewGroup>(R.id.input_face_main)
        val emotionMainFragment = EmojiHelper.createEmojiPanel(manager, emotionLayout,  inputEditText)
        // The panel starts hidden; the EmotionKeyboard shows it through the face switch.
        emotionMainFragment.visibility = View.GONE
        faceSwitchView = parent.findViewById(
                R.id.face_keyboard_switch)
        emotionKeyboard = EmotionKeyboard.with(context)
                .setEmotionView(emotionMainFragment)
                .bindToContent(editContentView)
                .bindToEditText( inputEditText )
                .bindToEmotionButton(faceSwitchView)
                .setAutoShowSoftInput(false)
                .setEditTextProvider(object : EmotionKeyboard.EditTextProvider {
                    // Emotions go into the video title while it has focus, otherwise into the body
                    override fun getEditText(): EditText? {
                        return if (videoPresent?.editTitleView != null && videoPresent!!.editTitleView!!.isFocused) {
                            videoPresent!!.editTitleView
                        } else  inputEditText
                    }
                }).build()

        // Pairs with unregister in release; until release is called, this instance stays
        // subscribed.
        EventBus.getInstance().register(this)
    }

    /**
     * The picker button is always wired to the video helper and is only hidden when
     * PublishModule.isVideoButtonShown is false.
     */
    fun setupVideoPresent(videoItem: View, editTitleView: EditText, editDividerLineView: View) {
        videoPresent = SelectedVideoPresent(context, videoItem, parent.findViewById(R.id.take_or_select_video), editTitleView, editDividerLineView)
        videoPresent?.emotionKeyboard = emotionKeyboard
        if (!PublishModule.isVideoButtonShown) {
            val view: View = parent.findViewById(R.id.take_or_select_video)
            view.visibility = View.GONE
        }
    }

    fun setupPhotoPresent(photoGridRecyclerview: RecyclerView, editTitleText: EditText, selectedPhotos: List<String>?) {
        photoPresent = PhotoSelectPresenter(context, photoGridRecyclerview, parent
                .findViewById(R.id.take_or_select_photo), selectedPhotos)
        photoPresent?.setEmotionKeyboard(emotionKeyboard)

        // Picks that return an Intent go to the video helper. If setupVideoPresent has not run,
        // the null-safe call drops them.
        photoPresent?.setSelectListener(object : PhotoSelectPresenter.SelectResultListener {
            override fun onResult(result: Intent) {
                videoPresent?.handleChosenVideos(result)
            }
        })

        // Kept so that a video-selection event can move focus to this title field.
        titleEditText = editTitleText
    }

    fun setupTopicPresent(selectTopicView: View, selectTopics: List<String>?) {
        topicPresent = TopicPresenter( context,  inputEditText, selectTopicView, selectTopics)
    }

    fun setupVotePresent(selectVoteView: View, selectedVoteLayoutView: View, topic_id: Int) {
        votePresent = VoteCardPresenter(context, selectVoteView, selectedVoteLayoutView, topic_id)
    }

    fun setupMomentType(gameId: String, categoryId: String, categoryName: String) {
        momentTypePresent = MomentTypePresent(context, parent, gameId, categoryId, categoryName,  inputEditText)
    }

    /**
     * Topic text length is read when the counter updates and passed in as the reserved length; it
     * is 0 when there is no topic helper.
     */
    fun setupRemainingCounter(editTitleText: EditText, editBodyText: EditText) {
        remainingCounter = TextLengthCounter(editTitleText, editBodyText,
                parent.findViewById<View>(R.id.remaining) as TextView)
        remainingCounter?.setReservedProvider(object : TextLengthCounter.ReservedLengthProvider {
            override fun getReservedLength(): Int {
                return topicPresent?.topicTextLength ?: 0
            }
        })

        addTextWatchers(editTitleText)

        // Touches go to the emotion keyboard and disable the face switch. Returning false lets the
        // EditText still handle the touch itself.
        editTitleText.setOnTouchListener { view, motionEvent ->
            emotionKeyboard?.handleTouchEvent(motionEvent)
            faceSwitchView?.isEnabled = (false)
            false
        }

        addTextWatchers(editBodyText)
    }

    private fun addTextWatchers(text: EditText) {
        text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Each edit in either field posts one PublishPlaceholder and refreshes the remaining
            // count.
            override fun afterTextChanged(s: Editable) {
                // Notify listeners that the edited content changed
                EventBus.getInstance().post(PublishPlaceholder())
                remainingCounter?.updateCounter()
            }

        })

        // A focus gain or loss also refreshes the count; this replaces any focus listener already
        // set on the field.
        text.onFocusChangeListener = View.OnFocusChangeListener { _: View, hasFocus: Boolean ->
            remainingCounter?.updateCounter()
        }
    }

    /**
     * Every helper call is null-safe, so release works whatever subset of setup calls ran. It also
     * cancels the tip scheduled by MomentTypePresent.
     */
    fun release() {
        EventBus.getInstance().unregister(this)
        videoPresent?.unregisterEventBus()
        photoPresent?.onDestroy()
        momentTypePresent?.release()
    }

    fun hideKeyboard() {
        emotionKeyboard?.hide()
    }

    /**
     * Removes each topic display text, then the space characters. Example: the body "#game# hi
     * there" with displayTexts ["#game#"] becomes " hi there", then "hithere", which is not blank.
     * Only the space character is removed, so a body made only of newlines is not blank.
     */
    fun isContentBlank(): Boolean {
        var allText =  inputEditText.text.toString()
        topicPresent?.displayTexts?.forEach { s: String ->
            allText = allText.replace(s, "")
        }
        allText = allText.replace(" ", "")
        return allText.isEmpty()
    }

    @Subscribe
    fun onCreateVoteInfoEvent(createVoteInfoEvent: VoteInfoHolder) {
        votePresent?.setVoteBean(createVoteInfoEvent.voteInfo)
    }

    /**
     * Clears the vote, so voteCard and hasUnsavedContent then see no vote.
     */
    @Topic(topic = "DeleteVoteInfoEvent")
    fun onDeleteVoteInfoEvent() {
        votePresent?.setVoteBean(null)
    }

    @Subscribe
    fun onSelectMomentTypeEvent(selectMomentTypeEvent: CategorySelectedEvent) {
        // A null categoryTag resets the label to the default prompt.
        momentTypePresent?.updateCategory(selectMomentTypeEvent.categoryTag)
    }

    @Subscribe
    fun onSelectedTopic(selectedTopic: SelectedTopicEvent) {
        topicPresent?.insertTopic(selectedTopic.topic)
    }

    /**
     * When enabled is true, the face switch is disabled and focus moves to the title field kept by
     * setupPhotoPresent. When it is false, the switch is enabled again.
     */
    @Subscribe
    fun onSelectedVideoEvent(selectedVideoEvent: FlagHolder) {
        faceSwitchView?.isEnabled = !selectedVideoEvent.enabled

        if (selectedVideoEvent.enabled && titleEditText != null) {
            titleEditText?.requestFocus()
        }
    }

    /**
     * True when any one of these holds: the body text is non-empty, a video path is present, a
     * photo is selected, or a vote is set. The moment type and the topics list are not checked.
     */
    fun hasUnsavedContent(): Boolean {
        return !(TextUtils.isEmpty( inputEditText.text.toString()) && TextUtils.isEmpty(videoTitle) && CollectionUtils.isEmpty(selectedTopicsOrPhotos) && votePresent?.voteBean == null)
    }

}
