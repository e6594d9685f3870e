/*
 * Lays item holders out on concentric tracks and spins the whole view. setup must run first to
 * supply the track model and base rectangle, and a holder factory must be set before populate,
 * which clears everything, sizes the slot count, spreads slots over tracks, creates holders and
 * binds tags by child index. onLayout places bound holders once per binding, and fling starts a
 * main-thread loop that turns the view each tick, easing speed back to the base rate and swapping
 * data on holders passing a fixed window once tags outnumber slots.
 */
package com.tencent.wegame.individual.header.roulette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin

class RouletteLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), View.OnTouchListener {
    /**
     * Builds each holder in addHolders; rotate checks it is initialized before refreshing.
     */
    private lateinit var mTagAdapter : ViewHolderFactory<*>

    //惯性旋转已进行的次数
    var rotateCount: Long = 0

    //旋转方向 -1:逆时针 1:顺时针 0:匀速
    var direction: Int = 0

    //所有item元素旋转的角度
    var rotateAngle: Double = 0.0

    //是否开始自动旋转
    var autoRotate: Boolean = false

    //用户点击时当前的旋转角度
    var manuallyStart: Double = 0.0

    //是否已旋转一周
    var rotateOneCycle: Boolean = false

    private var floatManager: BinderProvider? = null

    //当前旋转速率
    var angleSpeed: Float = 0.0f

    //定时器间隔时间
    var timeInterval: Long = 0

    /**
     * Set on ACTION_DOWN by onTouch and cleared by notifyTouch, so each press is reported once;
     * weak so a removed holder is not kept alive.
     */
    private var touchedView: WeakReference<View>? = null

    private val handler = Handler(Looper.getMainLooper())

    //动画优化
    private val drawFilter: PaintFlagsDrawFilter = PaintFlagsDrawFilter(
        Paint.ANTI_ALIAS_FLAG,
        Paint.ANTI_ALIAS_FLAG
    )

    //总size
    private var totalSlots = 0

    //显示的元素数量
    private var visibleCount = 0

    private var trackGap: Float = 0f

    private var touchManuallyListener: RouletteCallback? = null

    // 轨道数据
    private lateinit var mTrackAdapter: RouletteModel

    //标签比较
    private val tagComparator: IndexComparator = IndexComparator()

    //初始旋转范围
    private var rect = RectF()

    //布局区域
    var layoutRect = Rect()
        private set

    private val imageUrls = ArrayList<String>()

    init {
        imageUrls.add("http://avatar.example/img/0/1/0")
        imageUrls.add("http://avatar.example/img/0/2/")
        imageUrls.add("http://avatar.example/img/0/3?s=100")
        imageUrls.add("https://avatar.example/img/0/4/")
        imageUrls.add("https://avatar.example/img/0/5/")
        imageUrls.add("http://avatar.example/img/0/6/0")
        imageUrls.add("https://avatar.example/img/0/7/0?width=140&height=140")

        angleSpeed = RouletteConfig.speedFactor
        timeInterval = 1000 / 60
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    /**
     * Reposts itself after each tick only while autoRotate holds; stopRotate clears the flag and
     * drops the pending post.
     */
    private val rotateTask: Runnable = object : Runnable {
        override fun run() {
            if (autoRotate) {
                rotate()
                scheduleRotate()
            }
        }
    }
    //把数据转换为bean
    private fun wrapTags(dataList: List<Any>): MutableList<RouletteItem> {
        val list: MutableList<RouletteItem> = mutableListOf()
        for (`object` in dataList) {
            list.add(RouletteItem(`object`))
        }
        return list
    }

    //计算总子元素数
    private fun countSlots(): Int {
        // Sum of computeTrackIndex over all tracks, used by prepare as the upper bound on
        // visibleCount.
        var i = 0
        for (track in mTrackAdapter.tracks) {
            i += computeTrackIndex(track)
        }
        return i
    }

    //把元素平均分配到每根轨道上
    private fun distributeTracks() {
        val tracks = mTrackAdapter.tracks

        var circumferenceSum = 0.0f
        for (track in tracks) {
            circumferenceSum += track.halfCircumference
        }

        // Slots follow each track's half circumference: halves of 300, 400 and 500 with 12 slots
        // give 100 per slot, so 3 and 4, and the last track takes the remaining 5, keeping the
        // total exactly visibleCount.
        val perItem: Float = circumferenceSum / visibleCount
        var i = 0
        for (k in 0 until tracks.size - 1) {
            val track: RouletteTrack = tracks.get(k)
            track.scrollX = Math.round(track.halfCircumference / perItem)
            i += track.scrollX
        }
        tracks[tracks.size - 1].scrollX = visibleCount - i
    }

    //重置
    private fun reset() {
        removeAllViews()

        mTrackAdapter.clearTags()

        for (it in mTrackAdapter.tracks) {
            it.reset()
        }
    }

    //根据当前方向更新角速度
    private fun updateAngleSpeed() {
        if (direction == 0) {
            //匀速时
            angleSpeed = RouletteConfig.speedFactor
        } else if (direction > 0) {
            //正向
            ++rotateCount
            // Here speed drops by decayFactor each tick and is clamped to speedFactor once it
            // reaches it, which returns to uniform rotation; the branch below rises to it the same
            // way.
            angleSpeed -= decayFactor(rotateCount).toFloat()
            if (angleSpeed <= RouletteConfig.speedFactor) {
                //减速度减至0时转为匀速
                angleSpeed = RouletteConfig.speedFactor
                direction = 0
            }
        } else {
            //反向
            ++rotateCount
            angleSpeed += decayFactor(rotateCount).toFloat()
            if (angleSpeed > RouletteConfig.speedFactor) {
                angleSpeed = RouletteConfig.speedFactor
                direction = 0
            }
        }
    }

    //更新整体旋转角度
    private fun rotate() {
        updateAngleSpeed()
        rotateAngle += angleSpeed
        if (this::mTagAdapter.isInitialized) {
            // Swapping data only matters when there are more tags than slots, and starts once the
            // total turn has passed -360 degrees.
            if (mTrackAdapter.getTagCount() > visibleCount) {
                if (rotateAngle < -360.0) {//旋转超过一圈后刷新数据
                    refreshTags()
                }
            }
        }
        // rotateAngle itself is never wrapped; % keeps the sign of the dividend, so -370 sets
        // rotation to -10.
        rotation = (rotateAngle % 360.0).toFloat()
    }

    //创建衍生视图
    private fun addHolders() {
        val tracks = mTrackAdapter.tracks

        var i: Int = 0
        while (i < visibleCount) {
            // Holders are added in creation order, so child i is slot i, which bindRange and
            // computeRange rely on.
            val itemHolder = mTagAdapter.createHolder(this) as ItemHolder<Any>
            val trackNo = pickTrack(tracks, i)
            itemHolder.trackNo = trackNo
            val track = tracks[trackNo]
            // The track's scrollY serves as a running slot counter and scrollX, from
            // distributeTracks, as its capacity.
            val trackIndex = track.scrollY
            track.scrollY = trackIndex + 1
            itemHolder.trackIndex = trackIndex
            itemHolder.angle = track.computeTrackAngle(itemHolder.trackIndex)
            itemHolder.radius = (rect.width() / 2).toDouble()
            itemHolder.inflateView()
            addView(itemHolder)
            ++i
        }
    }

    //更新布局相关
    private fun updateLayout() {
        val size = (rect.width() + (trackGap + RouletteConfig.sumTrackSpaces(mTrackAdapter.tracks.size - 1)) * 2).toInt()
        // Centres a size-by-size square on rect: with rect 0..1000 wide and size 1200, offset is
        // 100, so layoutRect runs -100..1100 and the margin is negative.
        val offsetX = (size - (rect.right + rect.left)) / 2.0f
        val offsetY = (size - (rect.bottom + rect.top)) / 2.0f
        layoutRect.left = -offsetX.toInt()
        layoutRect.top = -offsetY.toInt()
        layoutRect.right = layoutRect.left + size
        layoutRect.bottom = layoutRect.top + size


        var layoutParams = FrameLayout.LayoutParams(size, size)
        layoutParams.leftMargin = layoutRect.left
        layoutParams.topMargin = layoutRect.top
        this.layoutParams = layoutParams
    }

    private fun resetState() {
        rotateCount = 0

        direction = 0

        rotateAngle = 0.0

        autoRotate = false
        // autoRotate was just cleared, so this restarts uniform spin when attached; fling does
        // nothing while detached.
        fling(0.0f)

        manuallyStart = 0.0

        rotateOneCycle = false
    }

    fun notifyTouch() {
        val view = touchedView?.get()
        if (view != null) {
            // Hands the pressed holder and its bean to the float binder; a view that is not an
            // ItemHolder passes a null bean.
            floatManager?.getItemBinder()?.bind(view, (view as? ItemHolder<*>)?.tagBean?.bean)
        }
        touchedView = null
    }

    //刷新数据(替换为未被选过的item)
    fun refreshTags() {
        val safeTagList: MutableList<RouletteItem> = mutableListOf()
        for (e in mTrackAdapter.getTags()) {
            if (!e.selected) {
                safeTagList.add(e)
            }
        }
        // Only unselected tags can replace data, tried in tagComparator order.
        Collections.sort(safeTagList, tagComparator)
        val childCount = childCount
        var x = 0
        loop@while (x < childCount) {
            val view = getChildAt(x) as ItemHolder<Any>
            // Degrees turned since this holder was last bound, from the beginAngle bindHolder
            // records.
            val turnedSinceBound = rotateAngle - view.beginAngle
            val currentAngle = (rotateAngle + view.angle) % 360.0
            // Swaps only inside the -290..-270 window after turning more than 250 degrees since
            // binding: rotateAngle -380 with angle 100 gives -280, and with beginAngle 0 the turn
            // is -380, so it qualifies.
            if (currentAngle < -270 && currentAngle > -290 && turnedSinceBound < -250) {//转到替换区间时更换数据
                // The old tag returns to the pool for later passes; it is not in this pass's list.
                view.tagBean?.selected = false
                val iterator = safeTagList.iterator()
                var tag: RouletteItem? = null
                while (true) {
                    if (!iterator.hasNext()) {
                        ++x
                        continue@loop
                    }
                    tag = iterator.next()
                    // bindHolder marks a chosen tag selected, so later holders in this pass skip
                    // it; if none is left the holder keeps its data.
                    if (!tag.selected) break
                }
                tag?.let { bindHolder(view, it) }
            }
            ++x
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawFilter = drawFilter
        super.dispatchDraw(canvas)
    }

    //手动开始拖拽
    fun startManually() {
        manuallyStart = rotateAngle
        if (touchManuallyListener != null) {
            touchManuallyListener?.onSpinFinished()
        }
    }

    //停止旋转
    fun stopRotate() {
        autoRotate = false
        handler.removeCallbacks(rotateTask)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        fling(0.0f);
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRotate()
    }

    private var laidOut = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Holders are positioned only on the first pass after each bindRange; later layout passes
        // leave them where they are.
        if (childCount > 0 && rect != null && !laidOut) {
            laidOut = true
            val childCount = childCount

            for (i in 0 until childCount) {
                val holder = getChildAt(i) as ItemHolder<*>

                if (holder.tagBean != null) {
                    val halfWidth = holder.measuredWidth / 2.0f;
                    val halfHeight = holder.measuredHeight / 2.0f;
                    val position = positionOf(holder.trackNo, holder.angle)
                    holder.layout(
                        Math.round(position.x - halfWidth),
                        Math.round(position.y - halfHeight),
                        Math.round(position.x + halfWidth),
                        Math.round(position.y + halfHeight)
                    )
                    // 90 - angle turns the holder so its top faces away from the centre: angle 90
                    // (top) gives 0, angle 0 (right) gives 90.
                    holder.setRotation((90 - holder.angle).toFloat())
                }
            }
        }
    }

    //计算点位置
    private fun positionOf(trackNo: Int, angle: Double): PointF {
        val pointF = PointF()
        var radius = rect.width() / 2.0f;
        radius += RouletteConfig.sumTrackSpaces(trackNo);
        val radian = angle / 180 * Math.PI

        val sin = sin(radian) * radius
        val cos = cos(radian) * radius

        // Screen y grows downward, so sine is subtracted: angle 90 puts the point one radius above
        // the centre of layoutRect.
        pointF.y = (layoutRect.height() / 2f - sin).toFloat()
        pointF.x = (layoutRect.width() / 2f + cos).toFloat()
        return pointF
    }

    // 选中头像
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Action 0 is ACTION_DOWN; the return value comes from this layout's own onTouchEvent.
        if (event.action == 0) {
            touchedView = WeakReference(v)
        }
        return super.onTouchEvent(event)
    }

    // 新增头像数据
    fun updateTags(dataList: List<Any>) {
        var tags = wrapTags(dataList)
        // Range is taken before addTags so start is the old tag count: 8 tags, 10 children and 5
        // new tags bind children 8 and 9 only.
        var range = computeRange(tags)
        mTrackAdapter.addTags(tags)
        bindRange(range[0].toInt(),range[1].toInt())
    }

    //填充数据
    fun populate(count: Int, dataList: List<Any> ) {
        reset()

        // After reset a non-positive count leaves the layout empty with no holders.
        if (count <= 0) {
            return
        }

        // 填充布局 count:数据长度
        prepare(count)
        val tags = wrapTags(dataList)
        //补齐数据
        val tagFill = mTrackAdapter.fillTags(tags, visibleCount)
        //计算item范围
        val range = computeRange(tagFill)
        //添加item数据
        mTrackAdapter.addTags(tagFill)
        //开始绑定数据
        bindRange(range[0].toInt(),range[1].toInt())
    }

    //拖动后的惯性
    fun fling(f: Float) {
        // Does nothing while already spinning or detached; the sign of f picks the direction and
        // its size the starting speed.
        if (!autoRotate && isAttachedToWindow) {
            autoRotate = true
            when {
                f == 0.0f -> {
                    direction = 0
                    angleSpeed = RouletteConfig.speedFactor
                }
                f > 0 -> {
                    direction = 1
                    angleSpeed = calcSpeed(f).toFloat()
                }
                else -> {
                    direction = -1
                    angleSpeed = calcSpeed(f).toFloat()
                }
            }

            autoRotate = true
            // Restarting rotateCount makes decay start at its largest step.
            rotateCount = 0
            scheduleRotate()
        }
    }

    //计算最终惯性速度
    private fun calcSpeed(f: Float): Double {
        // Logistic curve scaled to ±0.85 degrees per tick: f 2600 gives (0.731 - 0.5) × 1.7 ≈
        // 0.39, and f 0 gives 0.
        return (1.0 / (exp(-f / 2600.0) + 1.0) + -0.5) * 1.7
    }


    //计算数据相关范围
    private fun computeRange(tagFill: List<RouletteItem>): Array<Int> {
        var tags = mTrackAdapter.getTags()
        var start = tags.size
        var end = Math.min(tags.size + tagFill.size, childCount)
        return arrayOf(Math.min(start, end), end)
    }

    //定时旋转
    fun scheduleRotate() {
        handler.removeCallbacks(rotateTask)
        handler.postDelayed(rotateTask, timeInterval)
    }

    //准备工作
    private fun prepare(count: Int) {
        //重置参数
        resetState()

        //总容量
        totalSlots = countSlots()

        //总数量
        visibleCount = (Math.min(Math.max(RouletteConfig.roundToStep(count), count), totalSlots))

        //给每个轨道数据
        distributeTracks()

        //添加相应头像
        addHolders()
    }

    //相关范围数据绑定
    private fun bindRange(start: Int, end: Int) {
        // Child i gets tag i; if end exceeds the tag list or child count nothing is bound and no
        // layout is requested.
        if (end >= start) {
            val tags: List<RouletteItem> = this.tags
            if (end <= tags.size && end <= childCount) {
                for (i in start until end) {
                    val childAt = getChildAt(i) as? ItemHolder<Any>
                    bindHolder(childAt, tags[i])
                }
                laidOut = false
                requestLayout()
            }
        }
    }

    fun setup(adapter: RouletteModel, rectF: RectF, h: Float) {
        mTrackAdapter = adapter

        rect = rectF

        this.trackGap = h

        updateLayout()
    }

    fun setFloatManager(floatManager: BinderProvider) {
        this.floatManager = floatManager
    }

    fun setTagAdapter(tagAdapter: ViewHolderFactory<*>) {
        mTagAdapter = tagAdapter
    }

    fun setTouchManuallyListener(listener: RouletteCallback) {
        touchManuallyListener = listener
    }

    val tags: List<RouletteItem>
        get() = mTrackAdapter.getTags()

    private fun decayFactor(l: Long): Double {
        // Per-tick speed change that shrinks as ticks pass: tick 1 gives about 0.0225, tick 110
        // gives 0.007, and it levels off toward 0.004.
        return 0.004 + Math.exp((110 - l) / 60.0) * 0.003
    }

    //拖动时更新旋转角度
    fun scrollRotate(f: Float) {
        // f is the drag offset in degrees, added to the angle saved by startManually.
        rotateAngle = manuallyStart + f
        rotation = (rotateAngle % 360.0).toFloat()
    }

    private fun bindHolder(holder: ItemHolder<Any>?, e: RouletteItem) {
        holder?.bind(e)
        // Marking selected keeps refreshTags from handing the tag out again; index counts
        // bindings; beginAngle starts the turn measured in refreshTags.
        e.selected = true
        e.index = (e.index+1)
        holder?.beginAngle = (rotateAngle)
        holder?.setOnTouchListener(this)
    }

    //选择一个轨道
    private fun pickTrack(list: ArrayList<RouletteTrack>, i: Int): Int {
        // Tracks with free slots are candidates, chosen round-robin by i: capacities 3, 4, 5 give
        // tracks 0, 1, 2, 0 and so on, and once track 0 is full i modulo 2 picks between 1 and 2;
        // with none free it falls back to 0.
        var arrayList: ArrayList<Int> = ArrayList<Int>()

        var index = 0
        for (track in list) {
            if (track.scrollY < track.scrollX) {
                arrayList.add(index)
            }
            ++index
        }
        return if (arrayList.size > 0) arrayList.get(i % arrayList.size) as Int else 0
    }
}
