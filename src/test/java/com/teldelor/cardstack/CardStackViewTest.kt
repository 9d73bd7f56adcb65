/*
 * Exercises CardStackView and CardStackLayoutManager under Robolectric through a small activity
 * with four text cards that records each listener callback as a string. Tests drive the stack with
 * synthetic touch drags or scroll calls. They then advance the main looper's clock so animations
 * finish before checking events, the top card and child order. The card list backs the adapter, so
 * tests edit it and notify the adapter to see how the top position follows the data.
 */
package com.teldelor.cardstack

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The example: a few cards in an activity that hears the stack's events (the stack finds it as its context). */
class CardStackExampleActivity : Activity(), CardStackListener {
    /**
     * Backs the adapter; tests edit it and notify the adapter to simulate data changes.
     */
    val cards = mutableListOf("A", "B", "C", "D")
    val events = mutableListOf<String>()
    var ratio = 0f
    /**
     * Records the uptime when onCardSwiped ran, so swipeTime can measure from a drag's start.
     */
    var swipedAt = 0L
    lateinit var stack: CardStackView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stack = CardStackView(this, null)
        stack.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = cards.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(240, 320); setBackgroundColor(Color.LTGRAY) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = cards[position]
            }
        }
        setContentView(stack)
    }

    private fun name(view: View) = (view as TextView).text
    override fun onCardDragging(direction: SwipeDirection, ratio: Float) { events += "dragging $direction"; this.ratio = ratio }
    override fun onCardSwiped(direction: SwipeDirection) { events += "swiped $direction"; swipedAt = SystemClock.uptimeMillis() }
    override fun onCardRewound() { events += "rewound" }
    override fun onCardCanceled() { events += "canceled" }
    override fun onCardAppeared(view: View, position: Int) { events += "appeared ${name(view)} $position" }
    override fun onCardDisappeared(view: View, position: Int) { events += "disappeared ${name(view)} $position" }
}

@RunWith(RobolectricTestRunner::class)
class CardStackViewTest {

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity, and idling runs the
     * posted layout so cards exist before any assertion.
     */
    private val activity = Robolectric.buildActivity(CardStackExampleActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper() }
    private val stack get() = activity.stack
    private val manager get() = stack.layoutManager as CardStackLayoutManager
    private val top get() = manager.topView as TextView?

    /** Drags the top card by (dx, dy) in [ms], holds it still for [hold] ms and lets it go (unless [release] is false). */
    private fun drag(dx: Float, dy: Float, ms: Long, hold: Long = 0, release: Boolean = true) {
        val x = stack.width / 2f
        val y = stack.height / 4f
        // Every event shares this down time and later times are offsets from it, so the velocity
        // depends only on the given ms and hold.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, time: Long, share: Float) =
            stack.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x + dx * share, y + dy * share, 0))
        send(MotionEvent.ACTION_DOWN, down, 0f)
        // Sends ten even moves: with dx 150 and ms 100, move 3 comes at 30 ms and at x + 45.
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, down + ms * i / 10, i / 10f)
        // A last move at the final spot after the hold leaves the finger still when it is
        // released.
        if (hold > 0) send(MotionEvent.ACTION_MOVE, down + ms + hold, 1f)
        if (release) send(MotionEvent.ACTION_UP, down + ms + hold, 1f)
    }

    /**
     * Advances the main looper's clock by ms and runs what falls due, so animations complete.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun showsTheTopCardAboveTheNextOnes() {
        assertEquals("A", top!!.text)
        // Three of the four cards are laid out, and the top card is child 2, the last one, so it
        // draws above the others.
        assertEquals(3, stack.childCount)
        assertEquals(top, stack.getChildAt(2))
        assertEquals(listOf("appeared A 0"), activity.events)
    }

    @Test
    fun draggingTellsDirectionAndRatio() {
        drag(-100f, 10f, 100, release = false)
        assertEquals("dragging Left", activity.events.last())
        // Dragging left makes translationX negative, so the ratio is its share of the width as a
        // positive number.
        assertEquals(-top!!.translationX / stack.width, activity.ratio, 0.001f)
        assertTrue(activity.ratio > 0.2f)
    }

    @Test
    fun swipePastThresholdMovesToTheNextCard() {
        // A 150 px drag held still crosses the swipe threshold, where the 50 px drag in
        // dragReleasedShortGoesBack does not.
        drag(150f, 0f, 100, hold = 300)
        idle(1000)
        assertEquals(listOf("disappeared A 0", "swiped Right", "appeared B 1"), activity.events.takeLast(3))
        assertEquals("B", top!!.text)
        // Reading children from the last index down gives B, C, D, with the top card as the last
        // child.
        assertEquals(listOf("B", "C", "D"), (2 downTo 0).map { (stack.getChildAt(it) as TextView).text })
    }

    @Test
    fun dragReleasedShortGoesBack() {
        drag(50f, 0f, 100, hold = 300)
        idle(1000)
        assertEquals("canceled", activity.events.last())
        assertEquals(0, manager.topPosition)
        assertEquals(0f, top!!.translationX)
    }

    @Test
    fun onlyAnAllowedDirectionSwipes() {
        manager.setDirections(listOf(SwipeDirection.Left))
        drag(150f, 0f, 100, hold = 300)
        idle(1000)
        assertEquals("canceled", activity.events.last())
        drag(-150f, 0f, 100, hold = 300)
        idle(1000)
        // The swipe is second to last because "appeared B" follows it.
        assertEquals("swiped Left", activity.events[activity.events.size - 2])
    }

    @Test
    fun scrollToNextCardMovesOnAndAnEarlierPositionRewinds() {
        stack.scrollToNextCard()
        idle(1000)
        // scrollToNextCard is reported as a Left swipe with the same disappear and appear events.
        assertEquals(listOf("appeared A 0", "disappeared A 0", "swiped Left", "appeared B 1"), activity.events)
        stack.smoothScrollToPosition(0)
        idle(100)
        assertEquals(listOf("rewound", "appeared A 0"), activity.events.takeLast(2))
    }

    @Test
    fun swipeDurationFollowsTheFlingVelocity() {
        fun swipeTime(ms: Long, hold: Long): Long {
            val start = SystemClock.uptimeMillis()
            drag(150f, 0f, ms, hold)
            idle(1000)
            return activity.swipedAt - start
        }
        // Both ranges count the drag itself: 20 ms here and 100 + 300 ms below.
        assertTrue(swipeTime(20, 0) in 100L..199L) // 7500 px/s: Fast
        assertTrue(swipeTime(100, 300) in 500L..599L) // let go still: Slow
    }

    @Test
    fun topCardStaysWhenTheDataChanges() {
        repeat(2) { stack.scrollToNextCard(); idle(1000) }
        activity.cards.removeAt(0)
        // After two swipes C is on top at position 2, and removing A before it moves the top to
        // position 1 with C still on it.
        stack.adapter!!.notifyItemRemoved(0)
        idle(100)
        assertEquals(1, manager.topPosition)
        assertEquals("C", top!!.text)
        activity.cards.addAll(0, listOf("X", "Y"))
        // Two insertions before the top raise its position to 3.
        stack.adapter!!.notifyItemRangeInserted(0, 2)
        idle(100)
        assertEquals(3, manager.topPosition)
        assertEquals("C", top!!.text)
        activity.cards.clear()
        stack.adapter!!.notifyDataSetChanged()
        idle(100)
        assertEquals(0, manager.topPosition)
        assertEquals(0, stack.childCount)
    }

    @Test
    fun noAdapterClearsTheStack() {
        stack.adapter = null
        idle(100)
        assertEquals(0, stack.childCount)
    }
}
