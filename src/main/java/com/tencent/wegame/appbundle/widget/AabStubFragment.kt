/*
 * Placeholder fragment that reads a feature name, a fragment class name and an aab-mode flag from
 * its arguments, and swaps the real fragment into its container once the feature is usable.
 * onViewCreated reads the arguments and calls loadFeature. If the feature is installed or aab mode
 * is off, loadFeature shows the fragment at once. Otherwise it starts an InstallTask whose
 * callback writes progress or retry text into the info view and, on success, installs SplitCompat
 * on the activity and shows the fragment. The info view also acts as the retry button, and
 * createArguments builds the bundle this fragment expects.
 */
package com.tencent.wegame.appbundle.widget

import android.os.Bundle
import android.os.Looper
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.request.log.Logger
import com.tencent.wegame.aab.AabHelper
import com.tencent.wegame.aab.R
import com.tencent.wegame.aab.install.AabInstallMgr
import com.tencent.wegame.aab.install.DefaultInstallCallback
import com.tencent.wegame.aab.install.InstallTask
import kotlin.reflect.KClass

/**
 * 占位fragment，与真实fragment类型匹配，只有一个空占位，当aab安装目录已经加载时，会把真实fragment加载进容器内，替换掉占位fragment。
 * 如果是非独立安装模块安装，则会在当前Fragment中再实例化并显示 realFragment fragment。
 *
 */
class AabStubFragment : Fragment() {





    /**
     * Defaults to false when the argument is missing; while false, the feature is treated as
     * available without checking whether it is installed.
     */
    private var isAabMode : Boolean = false

    /**
     * Returns null when the context is gone, an argument is empty, the feature is unavailable, the
     * class is missing or it is not a Fragment subclass.
     */
    private fun getFragmentClass(): KClass<out Fragment>? {
        if (context == null || TextUtils.isEmpty(fragmentClassName) || TextUtils.isEmpty(featureName) || !isFeatureAvailable()) {
            return null
        }

        try {
            val fragmentClass = Class.forName(fragmentClassName)
            // The unchecked cast below is reached only for Fragment subclasses; other classes fall
            // through to null.
            if (Fragment::class.java.isAssignableFrom(fragmentClass)) {
                @Suppress("UNCHECKED_CAST")
                return fragmentClass.kotlin as KClass<out Fragment>
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.error(TAG, "getReflectFragment, no fragmentClassFound $fragmentClassName")
        }

        return null
    }

    private var featureName : String? = null
    private var fragmentClassName :String? = null

    private var infoView: TextView? = null

    /**
     * A click restarts loading only while the info text equals the retry string, so taps during
     * progress or after a result do nothing.
     */
    private val retryClickListener = View.OnClickListener { v ->
        if (v.id == R.id.info) {
            if (TextUtils.equals(infoView?.text, context?.getString(R.string.aab_retry))) {
                loadFeature()
            }
        }
    }

    private fun isFeatureAvailable() = if (context == null || TextUtils.isEmpty(featureName)) {
        // With aab mode off this returns true for any non-empty feature name, whatever the install
        // state.
        false
    } else AabHelper.getInstance().isInstalled(context!!, featureName!!) || !isAabMode


    private fun loadFeature() {
        if (TextUtils.isEmpty(fragmentClassName) || TextUtils.isEmpty(featureName)) {
            Logger.info(TAG, "loadFeature param error : realFragment $fragmentClassName  featureName $featureName")
            return
        }

        // Installing needs a live activity, and a result arriving for a finished activity could
        // not be displayed.
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            Logger.info(TAG, "loadFeature param error : activity destroy")
            return
        }

        val helper = AabHelper.getInstance()
        val applicationContext = activity!!.applicationContext
        if (helper.isInstalled(applicationContext, featureName!!) || !isAabMode) {
            showLoadedFragment()
            Logger.info(TAG , "loadFeature feature already load, display. isAabMode $isAabMode") ;
            return
        }
        Logger.info(TAG , "start loadFeature")


        val task = InstallTask().also {
            it.name = featureName
            it.callback = object : DefaultInstallCallback() {
                override fun onProgress(current: Long, max: Long) {
                    // For example, current 512 and max 2048 gives 25.00%; when max is 0 or less,
                    // 0% is shown instead of dividing by zero.
                    val progress = if (max > 0) 1f * current / max * 100 else 0f
                    setStatusText(context?.getString(R.string.aab_loading).orEmpty() + " " + String.format("  %.2f%%", progress) + " ")
                }

                override fun onFailed(name: String, errorCode: Int, errorMsg: String) {
                    setStatusText(context?.getString(R.string.aab_retry).orEmpty())
                    Logger.info(TAG, "loadFeature onLoadFailed")
                }


                override fun onInstalled(name: String) {
                    Logger.info(TAG, "loadFeature success, isMainLooper " + (Looper.getMainLooper() == Looper.myLooper()))

                    // The install can finish after the user has left the screen; in that case the
                    // result is ignored.
                    if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
                        return
                    }

                    activity!!.createPackageContext(activity!!.packageName, 0)
                    // SplitCompat is installed on the activity before showLoadedFragment, so that
                    // it can load the fragment class.
                    AabHelper.getInstance().installCompat(activity!!)
                    Logger.info(TAG, "featureLoadedCallback SplitCompat install ")

                    showLoadedFragment()
                }
            }
        }

        context?.let {
            AabInstallMgr.getInstance(it.applicationContext).let {t->
                t.install(activity!!, task)
            }

        }

    }

    private fun showLoadedFragment() {
        Logger.info(TAG , "onModuleLoaded");

        val cls = getFragmentClass()

        if (cls != null) {
            try {
                val fm = cls.java.newInstance()
                // The real fragment receives the stub's whole bundle, including the three aab
                // keys. commitNowAllowingStateLoss applies the replace synchronously even after
                // state has been saved.
                fm.arguments = arguments
                childFragmentManager.beginTransaction()
                    .replace(R.id.aab_container, fm)
                    .commitNowAllowingStateLoss()
            } catch (e: Throwable) {
                // A failure to instantiate or commit leaves the retry text, so the user can tap to
                // try again.
                setStatusText(context?.getString(R.string.aab_retry).orEmpty())
                Logger.info(TAG, "onModuleLoaded exception : " + e.message)
            }

        }

        // A null class, whether from missing arguments, an unavailable feature or a bad class
        // name, shows the no-content text instead.
        if (cls == null) {
            setStatusText(context?.getString(R.string.aab_no_content).orEmpty())
            Logger.info(TAG, "onModuleLoaded , fragment class is null, no content")
        }
    }

    private fun setStatusText(text: String) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // Posting to the view moves the update onto its UI thread, since install callbacks may
        // arrive elsewhere. The view is looked up again when the runnable runs. If infoView is
        // null the text is dropped.
        this.infoView?.post(object :Runnable{
            override fun run() {
                this@AabStubFragment.getInfoView()?.let {
                    it.text = text
                }
            }
        })
    }

    fun getInfoView(): TextView? {
        return infoView
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_aab_stub, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        infoView = view.findViewById(R.id.info)
        infoView?.let {
            it.setOnClickListener(retryClickListener)
        }

        // These keys must match the ones written by createArguments.
        featureName = arguments?.getString("aabFeatureName")
        fragmentClassName = arguments?.getString("aabFragment")
        isAabMode = arguments?.getBoolean("aabIsAabMode") ?: false

        Logger.info(TAG, "featureName $featureName fragment $fragmentClassName")

        // loadFeature runs each time the view is created, so re-creating the view restarts the
        // check or install.
        loadFeature()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        private const val TAG = "AabStubFragment"


        /**
         * The caller's bundle is copied first, so the three aab keys override any entries with the
         * same names.
         */
        fun createArguments(featureName: String, fragment: String, isAabMode : Boolean , bundle: Bundle?): Bundle {
            val result = Bundle()
            if (bundle != null) {
                result.putAll(bundle)
            }
            result.putString("aabFeatureName", featureName)
            result.putString("aabFragment", fragment)
            result.putBoolean("aabIsAabMode", isAabMode)
            return result
        }


    }
}
