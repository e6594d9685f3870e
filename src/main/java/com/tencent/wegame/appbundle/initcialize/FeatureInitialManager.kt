/*
 * Keeps pending startup hooks for feature modules, keyed by feature name, and runs each one once
 * its module can be used. Hooks are held either as ready instances in featureInitials or as class
 * names in featureClassNames, which are instantiated by reflection on demand. initFeatures runs
 * all of them, or in split-compat mode only those whose module is installed. notifyFeatureLoaded
 * handles a module that arrives later. Every hook that runs is removed, so it runs at most once.
 */
package com.tencent.wegame.appbundle.initcialize

import android.content.Context
import app.request.log.Logger
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

class FeatureInitialManager private constructor() {

    private val featureInitials = LinkedHashMap<String, IFeatureInitial>()
    /**
     * Maps feature name to the class name of its IFeatureInitial; putAll in addFeatureClassNames
     * overwrites earlier entries with the same name.
     */
    private val featureClassNames = LinkedHashMap<String, String>()

    companion object {
        @JvmStatic
        val instance: FeatureInitialManager
            get() = FeatureInitialHolder.instance
    }

    /**
     * The holder object is initialized on first access to instance, so the singleton is created
     * lazily by JVM class initialization.
     */
    private object FeatureInitialHolder {
        val instance = FeatureInitialManager()
    }


    private fun removeFeature(featureName: String) {
        featureInitials.remove(featureName)
        featureClassNames.remove(featureName)
    }


    fun addFeatureClassNames(map: Map<String, String>): FeatureInitialManager {
        featureClassNames.putAll(map)
        return this
    }


    fun initFeatures(context: Context, inSplitCompat: Boolean) {
        // Outside split compat every registered hook is run and both maps are cleared, so a second
        // call does nothing.
        if (!inSplitCompat) {
            //非split，全部模块安装
            for (featureName in featureClassNames.keys) {
                val feature = createFeature(featureName)
                feature?.init(context)
            }
            featureClassNames.clear()
            for (featureName in featureInitials.keys) {
                val feature = findFeature(featureName)
                feature?.init(context)
            }
            featureInitials.clear()
        } else {
            //split compat模式，要区分是否已安装
            val manager = SplitInstallManagerFactory.create(context)
            // Names are collected and removed after both loops, because removing from a map while
            // iterating its keys would throw ConcurrentModificationException.
            val removeList = ArrayList<String>()
            for (featureName in featureInitials.keys) {
                if (manager.installedModules.contains(featureName)) {
                    val feature = findFeature(featureName)
                    feature?.init(context)
                    removeList.add(featureName)
                }
            }
            for (featureName in featureClassNames.keys) {
                // Modules not yet installed keep their entries so that notifyFeatureLoaded can run
                // them later.
                if (manager.installedModules.contains(featureName)) {
                    val feature = createFeature(featureName)
                    feature?.init(context)
                    removeList.add(featureName)
                }
            }
            for (featureName in removeList) {
                removeFeature(featureName)
            }
        }
    }

    fun notifyFeatureLoaded(context: Context, name: String) {
        // init returns Unit, so the let block runs whenever a hook was found and init did not
        // throw; that entry is then removed.
        createFeature(name)?.init(context)?.let {
            removeFeature(name)
        }
        findFeature(name)?.init(context)?.let {
            removeFeature(name)
        }
        Logger.info("AabFeatureInitial", "$name notifyFeatureLoaded")
    }


    private fun createFeature(featureName: String): IFeatureInitial? {
        return featureClassNames[featureName]?.let {
            try {
                // Any failure (class missing, no public no-arg constructor, wrong type) is printed
                // and yields null, so callers just skip that feature.
                return@let Class.forName(it).newInstance() as IFeatureInitial
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return@let null
        }
    }

    private fun findFeature(featureName: String): IFeatureInitial? {
        return featureInitials[featureName]
    }
}
