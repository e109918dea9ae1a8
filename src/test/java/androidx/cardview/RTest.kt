/*
 * Pins several resource attribute ids, from the card view, coordinator layout and recycler view
 * packages, to fixed values. It also checks that the card view styleable index leads back to the
 * same attribute.
 */
package androidx.cardview

import org.junit.Assert.*
import org.junit.Test

class RTest {
    @Test
    fun idsKeepTheirValues() {
        assertEquals(0x7f040091, R.attr.cardBackgroundColor)
        assertEquals(R.attr.cardBackgroundColor, R.styleable.CardView[R.styleable.CardView_cardBackgroundColor])
        assertEquals(0x7f040147, androidx.coordinatorlayout.R.attr.coordinatorLayoutStyle)
        assertEquals(0x7f0401c7, androidx.recyclerview.R.attr.fastScrollEnabled)
    }
}
