/*
 * Builds and posts a moment publish request. send picks a video, image or text request builder.
 * Each builder first fills the shared fields (user, game, topics, vote, category tag) and then
 * stores a PublishData, serialized to JSON, in the request's data string. postPublish sends the
 * request through PublishService on the PROFILE protocol and reports back through PublishCallback.
 * Constructor values are read-only, and each send builds a fresh request object, so repeated sends
 * do not add to earlier lists.
 */
package com.tencent.wegame.publish.moment

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.request.Callback
import app.request.NetworkCallHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.util.CollectionUtils
import com.tencent.wegame.publish.PublishStrings
import com.tencent.wegame.publish.moment.type.CategoryTag
import com.tencent.wegame.publish.upload.ContentSender
import com.tencent.wegame.publish.upload.ImageInfo
import com.tencent.wegame.publish.upload.PublishCallback
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import com.tencent.wegame.service.business.upload.VideoUploadInfo
import app.request.log.Logger
import retrofit2.Call
import retrofit2.Response

class MomentSender(
    context: Context,
    private val userId: String,
    private val content: String,
    private val gameId: Int,
    private val selectedTopicList: List<String>,
    private val voteCard: VoteCardBuilderBean?,
    private val categoryTag: CategoryTag?) : ContentSender {
    /**
     * Logger tag used both for transport failures and for rejected responses.
     */
    val tag: String = "MomentSender"

    private fun buildTextParam(): PublishTextParam {
        val param = PublishTextParam()
        fillCommonFields(param)
        param.type = PublishType.Text.value

        val mData = PublishData()
        mData.content = content
        // number is the content length in UTF-16 units; for example, "hi😀" gives 4 because the
        // emoji takes two units.
        mData.number = mData.content.length

        // The PublishData JSON becomes a string field, so the request body holds JSON nested as a
        // string inside the outer JSON.
        val data = createGson().toJson(mData)
        param.data = data
        return param
    }

    /**
     * serializeNulls writes null fields as explicit nulls instead of leaving them out; a new Gson
     * is built on every call.
     */
    private fun createGson(): Gson {
        return GsonBuilder().run {
            serializeNulls()
            create()
        }
    }

    override fun send(imgUrlList: Map<String, ImageInfo>, info: VideoUploadInfo?, videoPath: String?, videoTitle: String?, index: Int, publishCallBack: PublishCallback) {
        // A null videoPath or videoTitle becomes an empty string before a builder is chosen.
        postPublish(choosePublishParam(imgUrlList, info, videoPath ?: "", videoTitle ?: "", index), publishCallBack)
    }

    // A video wins over images; plain text is the fallback
    private fun choosePublishParam(map: Map<String, ImageInfo>, info: VideoUploadInfo?, videoPath: String, videoTitle: String, index: Int): PublishParam {
        // For example, a non-null info together with three images gives a video request, and the
        // images are left out; with no video and an empty map the post is plain text.
        return when {
            info != null -> buildVideoParam(info, videoPath, videoTitle, index)
            !CollectionUtils.isEmpty(map) -> buildImgParam(map)
            else -> buildTextParam()
        }
    }

    /**
     * Appends to the param's lists rather than replacing them, which works because each builder
     * passes a freshly created param.
     */
    private fun fillCommonFields(param: PublishParam) {
        param.run {
            uid = userId
            // The this@MomentSender qualifier is needed because, inside run, a bare gameId names
            // the param's field. Only positive ids are copied, so 0 or a negative id leaves the
            // default of 0.
            if (this@MomentSender.gameId > 0) {
                gameId = this@MomentSender.gameId
            }

            if (!CollectionUtils.isEmpty(selectedTopicList)) {
                // Adds one TopicCtx per selected topic, in list order, and keeps duplicates.
                selectedTopicList.forEach {
                    this.topicList.add(TopicCtx().apply {
                        content = it
                    })
                }

            }

            if (voteCard != null) {
                this.votes.add(voteCard)
            }

            // The tag id is added only when a category tag exists and its gameCategoryId is
            // non-empty.
            if (categoryTag != null && !TextUtils.isEmpty(categoryTag.gameCategoryId)) {
                this.tagids.add(categoryTag.gameCategoryId)
            }
        }
    }


    private fun buildVideoParam(info: VideoUploadInfo, videoPath: String, videoTitle: String, index: Int): PublishVideoParam {
        val param = PublishVideoParam()
        fillCommonFields(param)
        param.type = PublishType.Video.value
        // This writes the title into the caller's VideoUploadInfo. The same object is then used
        // both as param.video and as the "video" field in data.
        info.name = videoTitle
        param.video = info

        val mData = PublishData()
        mData.content = content
        mData.number = mData.content.length
        mData.videoInfo = info
        val data = createGson().toJson(mData)
        param.data = data
        return param
    }

    private fun buildImgParam(map: Map<String, ImageInfo>): PublishImgParam {
        val param = PublishImgParam()
        fillCommonFields(param)
        param.type = PublishType.Img.value
        val mData = PublishData()
        mData.content = content
        mData.number = mData.content.length
        // Fills three parallel lists in the map's iteration order, so position i in the urls,
        // sizes and types lists describes the same image; for example, two entries give three
        // lists of size 2.
        for (entry in map) {
            mData.imageUrls.add(entry.value.urlPath)
            mData.imageSizes.add(ImgSize(entry.value.width, entry.value.height))
            mData.imageTypes.add(entry.value.mimeType)
        }
        val data = createGson().toJson(mData)
        param.data = data
        return param
    }

    private fun postPublish(param: PublishParam, publishCallBack: PublishCallback) {
        // The call is created here and run by NetworkCallHelper.execute, which reports the outcome
        // through the callback below.
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(PublishService::class.java).sendFeed(param)
        NetworkCallHelper.execute(call, object : Callback<PublishRsp> {
            override fun onFailure(call: Call<PublishRsp>, t: Throwable) {
                Logger.error(tag, "onFailure ${Log.getStackTraceString(t)}")
                // Transport failures log the stack trace and report the fixed PublishMomentContent
                // code and message.
                publishCallBack.onError(PublishStrings.PublishMomentContent.code, PublishStrings.PublishMomentContent.msg)
            }

            override fun onSuccess(call: Call<PublishRsp>, response: Response<PublishRsp>) {
                val rsp = response.body()
                // Only a result of 0 counts as success. PublishRsp defaults result to -1, so a
                // body that omits result is treated as a failure.
                if (rsp != null && rsp.result == 0) {
                    publishCallBack.onSuccess(rsp.new_iid)
                } else {
                    Logger.info(tag, "onResponse body:$rsp")

                    // A null body, as Retrofit gives for non-2xx responses, falls back to the
                    // fixed PublishMomentContent error; otherwise the server's own code and
                    // message are passed on.
                    if (rsp != null) {
                        publishCallBack.onError(rsp.result, rsp.errmsg)
                    } else {
                        publishCallBack.onError(PublishStrings.PublishMomentContent.code, PublishStrings.PublishMomentContent.msg)
                    }
                }
            }
        })
    }
}
