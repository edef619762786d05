package com.platform.usercenter.sdk.verifysystembasic.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.widget.TextView
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment

/**
 * Keeps text and display scaling fixed for this SDK's UI and picks typefaces by ROM version.
 * disabledDisplayDpiChange resets the font scale and, on API 23+, the density from
 * getDefaultDisplayDensity. That method reads the density once through reflection and caches it in
 * mDensityDpi. getFontNoScaleResource builds Resources with font scale 1 through a configuration
 * context. The setXType methods load a system font file only on ROM version 12 or higher.
 */
object DisplayUtils {
    /**
     * Cached initial display density; 0 means not yet read, and a failed read leaves it at 0, so
     * the next call tries again.
     */
    var mDensityDpi = 0

    private fun getXType(isBold: Boolean): Typeface {
        // Any exception while loading the font file falls back to Typeface.DEFAULT instead of
        // reaching the caller.
        return try {
            if (isBold) Typeface.createFromFile("/system/fonts/XType-Bold.otf")
            else Typeface.createFromFile("/system/fonts/XType-Regular.otf")
        } catch (exception: Exception) {
            Typeface.DEFAULT
        }
    }

    /**
     * 将字体缩放设为1，并在API 23及以上将densityDpi设为默认的显示密度
     */
    fun disabledDisplayDpiChange(res: Resources): Resources {
        val configuration = res.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (res.configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f
            }
            // On API 23+ the density is reset along with the font scale when the default density
            // can be read, so system display-size changes are ignored.
            val defaultDensity = getDefaultDisplayDensity()
            // getDefaultDisplayDensity returns -1 on failure, so this check keeps the current
            // densityDpi instead of writing an invalid value.
            if (defaultDensity > 0) {
                configuration.densityDpi = defaultDensity
            }
            res.updateConfiguration(configuration, res.displayMetrics)
        } else if (res.configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f
            res.updateConfiguration(configuration, res.displayMetrics)
        }
        return res
    }


    /**
     * 获取Context Display Density Level的值
     */
    @Suppress("ComplexCondition")
    fun getDefaultDisplayDensity(): Int {
        var screenDensity: Int = mDensityDpi
        // Reflection runs only while no positive value is cached; after one successful read the
        // cached value is returned directly.
        if (screenDensity <= 0) {
           try {
                val windowManagerGlobalClass =
                    Class.forName("android.view.WindowManagerGlobal")
                val getWms = windowManagerGlobalClass.getMethod("getWindowManagerService")
                getWms.isAccessible = true
                val mWindowManagerService = getWms.invoke(windowManagerGlobalClass)
                val getInitialDisplayDensity =
                    mWindowManagerService.javaClass.getMethod(
                        "getInitialDisplayDensity",
                        Int::class.javaPrimitiveType
                    )
                getInitialDisplayDensity.isAccessible = true
                screenDensity =
                    getInitialDisplayDensity.invoke(mWindowManagerService, Display.DEFAULT_DISPLAY) as Int
                mDensityDpi = screenDensity
            } catch (ex: Exception) {
                ex.printStackTrace()
                screenDensity = -1
            }
        }
        return screenDensity
    }

    /**
     * 获取字体不缩放的Resources，调用该方法后，内部会将传入的resources的fontScale设为1
     */
    fun getFontNoScaleResource(context: Context, resources: Resources?): Resources? {
        var destResource = resources
        try {
            // A null resources throws here and is caught, so the method then returns null.
            val resource = resources!!
            val configuration =
                resource.configuration
            val metrics =
                resource.displayMetrics
            if (null != metrics) {
                //fontScale代表字体缩放级别,默认是1.0,如果是超大字号，则值为1.3.scaledDensity = density * fontScale.
                val scale = configuration.fontScale
                val newFontSize: Float = metrics.density * 1.0f
                // Example: density 3.0 with fontScale 1.3 gives scaledDensity 3.9, so this branch
                // runs and scaledDensity is set back to 3.0. When the scale is already 1 and
                // scaledDensity equals density, the passed-in resources are returned unchanged.
                if (scale != 1.0f || metrics.scaledDensity != newFontSize) {
                    configuration.fontScale = 1.0f //将配置的字体大小进行恢复
                    // The returned Resources come from a new configuration context, while the
                    // metrics of the passed-in resources are also patched in place below.
                    val newContext = context.createConfigurationContext(configuration)
                    destResource = newContext.resources
                    metrics.scaledDensity = metrics.density * configuration.fontScale
                }
            }
        } catch (e: Exception) {
            UCLogUtil.w("FontNoScale", e.message)
        }
        return destResource
    }

    /**
     * 为部分文字设置XType字体，为优先使用OS12的字体
     */
    fun setXTypeBold(textView: TextView) {
        // ROM versions below 12 skip the font file lookup and use the platform default.
        val typeface: Typeface = if (UCRuntimeEnvironment.mRomVersionCode >= 12) {
            getXType(true)
        } else {
            Typeface.DEFAULT
        }
        textView.typeface = typeface
    }
    /**
     * 为部分文字设置XType字体，为优先使用OS12的字体
     */
    fun setXTypeRegular(textView: TextView) {
        val typeface: Typeface = if (UCRuntimeEnvironment.mRomVersionCode >= 12) {
            getXType(false)
        } else {
            Typeface.DEFAULT
        }
        textView.typeface = typeface
    }
}
