/*
 * Base Fragment that inflates a ViewBinding once and keeps it across view recreation, driving
 * subclass hooks through the lifecycle. onCreate records a start time and passes arguments to
 * onHandleArguments. onCreateView reuses or builds the binding and registers events, and
 * onViewCreated configures the system bars and calls onViewInitialized only for a freshly inflated
 * binding. The first onResume posts performDataRequest through a main-looper handler, while
 * onResume and onPause toggle the visibility flag. onDestroyView unregisters events, and onDestroy
 * clears every pending handler task before doThingsWhenDestroy.
 */
package com.dordenia.common.app

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dordenia.common.utils.ViewUtils
import com.zackratos.ultimatebarx.ultimatebarx.getStatusBar
import event.EventBus
import insets.setupInsetsListener
import java.lang.ref.SoftReference

/**
 * 应用的Fragment基类,封装通用的fragment声明周期处理
 */
abstract class KiiBaseFragment<T : ViewBinding> : Fragment() {
    /**
     * 视图绑定对象
     * @return T
     */
    private var _binding: T? = null

    /**
     * Throws if read before onCreateView builds the binding; it is not cleared in onDestroyView,
     * so the same binding is reused when the view is created again.
     */
    val binding: T get() = _binding!!

    /**
     * fragment加载开始时间
     */
    private var mStartTime: Long = 0

    /**
     * fragment加载时长
     * @return Long
     */
    val runTime: Long get() = System.currentTimeMillis() - mStartTime

    /**
     * 初始化视图控件
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @return T
     */
    abstract fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean = false
    ): T

    /**
     * fragment当前是否为活动状态
     * @return Boolean
     */
    val isActive: Boolean get() = isAdded && !isRemoving && !isDetached

    /**
     * fragment是否对于用户可见
     */
    private var mVisibleToUser = false

    /**
     * 判断是不是对用户可见的
     * @return Boolean
     */
    val isVisibleToUser: Boolean get() = mVisibleToUser

    /**
     * root view是否初始化
     */
    var mRootViewInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStartTime = System.currentTimeMillis()
        onHandleArguments(arguments)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // A binding kept from an earlier view is detached from its old parent so it can be
        // returned as the new root.
        if (_binding == null) {
            this._binding = inflateBinding(inflater, container)
            mRootViewInitialized = false
        } else {
            ViewUtils.INSTANCE.removeFromParent(_binding!!.root)
        }
        // Called on every view creation and paired with onUnregisterEvents in onDestroyView.
        onRegisterEvents()
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onConfigStatusBar()
        // Keeps a reused binding from being initialized a second time when the view is recreated.
        if (!mRootViewInitialized) {
            mRootViewInitialized = true
            onViewInitialized(view)
        }
    }

    override fun onResume() {
        super.onResume()
        this.mVisibleToUser = true
        // Runs before onVisibleToUser; the data request it posts executes later on the main
        // looper, after this resume returns.
        dealWithLazyDataLoad()
        onVisibleToUser()
    }

    override fun onPause() {
        super.onPause()
        this.mVisibleToUser = false
        onHiddenToUser()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued runnables and messages, including a data request that has not run yet,
        // before the subclass teardown hook.
        removeAllCallbacksAndMessages()
        doThingsWhenDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.unregister(this)
        onUnregisterEvents()
    }

    //////////////////////// 处理Bundle参数/////////////////////////

    open fun onHandleArguments(arguments: Bundle?) {}

    ////////////////////////状态栏配置////////////////////////////

    open fun provideStatusBarView(): View? {
        return null
    }

    open fun provideNavigationBarView(): View? {
        return null
    }

    open fun provideNavigationBarColor(): Int? {
        return null
    }

    open fun isStatusBarDarkMode(): Boolean {
        return false
    }

    open fun isNavigationBarDarkMode(): Boolean {
        return true
    }

    open fun onConfigStatusBar() {
        val statusBarView = provideStatusBarView()

        // The system-bar layout flags, the transparent status bar and the insets listener apply
        // only when provideStatusBarView returns a view; the navigation bar color applies whenever
        // provideNavigationBarColor is non-null.
        requireActivity().window.apply {
            statusBarView?.let {
                var flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // The light-status-bar flag gives dark status icons and needs API 23; the
                // light-navigation-bar flag below needs API 26.
                if (isStatusBarDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 设置为深色模式
                    flag = flag or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                if (isNavigationBarDarkMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    flag = flag or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
                decorView.systemUiVisibility = flag
            }

            statusBarView?.let {
                statusBarColor = Color.TRANSPARENT
            }

            val navigationBarColor = provideNavigationBarColor()
            if (navigationBarColor != null) {
                this.navigationBarColor = navigationBarColor
            }

            statusBarView?.let {
                // 顶部内边距加上状态栏高度，固定高度时同时增加状态栏高度
                it.setupInsetsListener { view, windowInsets, initialPaddingWrap ->
                    view.updatePadding(top = initialPaddingWrap.top + windowInsets.systemWindowInsetTop)
                    // Only a fixed height grows by the inset: for example, a 56 px height with a
                    // 72 px top inset becomes 128 px, while WRAP_CONTENT and MATCH_PARENT stay as
                    // they are.
                    view.layoutParams.height = when (initialPaddingWrap.height) {
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT -> initialPaddingWrap.height
                        else -> initialPaddingWrap.height + windowInsets.systemWindowInsetTop
                    }
                }
            }
        }
    }

    /////////////////加载数据处理////////////////////////////

    private var mLazyDataPerformed = false

    private fun dealWithLazyDataLoad() {
        // Ensures performDataRequest is posted only on the first resume of this instance.
        if (mLazyDataPerformed) {
            return
        }

        // 数据加载
        mLazyDataPerformed = true
        postRunnable(Runnable { performDataRequest() })
    }

    abstract fun onViewInitialized(view: View)

    open fun performDataRequest() {}

    open fun doThingsWhenDestroy() {}

    open fun onVisibleToUser() {}

    open fun onHiddenToUser() {}

    open fun onRegisterEvents() {}

    open fun onUnregisterEvents() {}

    fun changeStatusBarDarkMode(darkMode: Boolean) {
        getStatusBar { light = darkMode }
    }

    ////////////// Handler消息处理 //////////////////////////////

    private val mHandler = FragmentHandler<T>(this)

    class FragmentHandler<K : ViewBinding>(baseActivity: KiiBaseFragment<K>) :
        Handler(Looper.getMainLooper()) {
        // Holds the fragment softly so queued messages do not keep it strongly reachable; messages
        // that arrive after it is collected are dropped.
        private val fragmentRef = SoftReference(baseActivity)
        override fun handleMessage(msg: Message) {
            fragmentRef.get()?.apply {
                // Resolves through the apply receiver to the fragment's open handleMessage, which
                // subclasses override.
                handleMessage(msg)
            }
        }
    }

    open fun handleMessage(msg: Message?) {}

    fun removeAllCallbacksAndMessages() {
        mHandler.removeCallbacksAndMessages(null)
    }

    fun postRunnable(runnable: Runnable?, delayMillis: Long = 0) {
        runnable ?: return
        // A zero or negative delay posts to the end of the main-looper queue without waiting.
        if (delayMillis > 0) {
            mHandler.postDelayed(runnable, delayMillis)
        } else {
            mHandler.post(runnable)
        }
    }

    fun removeCallbacks(runnable: Runnable?) {
        runnable ?: return
        mHandler.removeCallbacks(runnable)
    }

    fun sendMessage(what: Int, delayMillis: Long = 0, data: Bundle? = null) {
        // Takes a pooled Message; the optional Bundle travels as its data.
        val msg = Message.obtain()
        msg.what = what
        msg.data = data
        if (delayMillis > 0) {
            mHandler.sendMessageDelayed(msg, delayMillis)
        } else {
            mHandler.sendMessage(msg)
        }
    }

    fun removeMessage(what: Int) {
        mHandler.removeMessages(what)
    }
}
