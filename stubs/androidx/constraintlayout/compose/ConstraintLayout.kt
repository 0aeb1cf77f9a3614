// Stand-in for androidx.constraintlayout.compose (not served here): a plain layout placing children by their linkTo anchors.
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId

class ConstrainedLayoutReference {
    val top = HorizontalAnchor(this, false)
    val bottom = HorizontalAnchor(this, true)
    val start = VerticalAnchor(this, false)
    val end = VerticalAnchor(this, true)
}

class HorizontalAnchor(val ref: ConstrainedLayoutReference, val far: Boolean)
class VerticalAnchor(val ref: ConstrainedLayoutReference, val far: Boolean)

class ConstrainedLayoutReferences {
    private val refs = List(4) { ConstrainedLayoutReference() }
    /**
     * Destructuring gives four references here, while the library's createRefs result destructures
     * up to sixteen.
     */
    operator fun component1() = refs[0]
    operator fun component2() = refs[1]
    operator fun component3() = refs[2]
    operator fun component4() = refs[3]
}

class ConstrainScope(val ref: ConstrainedLayoutReference, val parent: ConstrainedLayoutReference) {
    // start, end, top, bottom
    val links = arrayOfNulls<Pair<ConstrainedLayoutReference, Boolean>>(4)
    val start = VerticalLink(0)
    val end = VerticalLink(1)
    val top = HorizontalLink(2)
    val bottom = HorizontalLink(3)

    inner class VerticalLink(private val i: Int) {
        // Takes only the anchor; the library's linkTo also takes a margin and a gone margin, which
        // this stub cannot apply.
        fun linkTo(anchor: VerticalAnchor) { links[i] = anchor.ref to anchor.far }
    }

    inner class HorizontalLink(private val i: Int) {
        fun linkTo(anchor: HorizontalAnchor) { links[i] = anchor.ref to anchor.far }
    }
}

class ConstraintLayoutScope {
    val parent = ConstrainedLayoutReference()
    fun createRefs() = ConstrainedLayoutReferences()
    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit) =
        layoutId(ConstrainScope(ref, parent).apply(constrainBlock))
}

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = ConstraintLayoutScope()
    Layout({ scope.content() }, modifier) { measurables, constraints ->
        val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else placeables.maxOfOrNull { it.width } ?: 0
        val height = if (constraints.hasBoundedHeight) constraints.maxHeight else placeables.maxOfOrNull { it.height } ?: 0
        // x, y, width, height of each placed reference
        val boxes = hashMapOf(scope.parent to intArrayOf(0, 0, width, height))
        val scopes = measurables.map { it.layoutId as? ConstrainScope }
        val positions = arrayOfNulls<IntArray>(placeables.size)
        fun edge(link: Pair<ConstrainedLayoutReference, Boolean>?, axis: Int) =
            link?.let { (ref, far) -> boxes[ref]?.let { it[axis] + if (far) it[axis + 2] else 0 } }
        fun place(a: Int?, b: Int?, size: Int) =
            if (a != null && b != null) (a + b - size) / 2 else a ?: (b?.minus(size) ?: 0)
        while (positions.any { it == null }) {
            // Children whose anchors are all placed go first; a chain is broken at its first child.
            val ready = placeables.indices.filter { i ->
                positions[i] == null && scopes[i]?.links?.all { it == null || boxes.containsKey(it.first) } != false
            }.ifEmpty { listOf(positions.indexOfFirst { it == null }) }
            for (i in ready) {
                val links = scopes[i]?.links ?: arrayOfNulls(4)
                val p = placeables[i]
                val box = intArrayOf(
                    place(edge(links[0], 0), edge(links[1], 0), p.width),
                    place(edge(links[2], 1), edge(links[3], 1), p.height), p.width, p.height
                )
                positions[i] = box
                scopes[i]?.let { boxes[it.ref] = box }
            }
        }
        layout(width, height) {
            placeables.forEachIndexed { i, p -> p.place(positions[i]!![0], positions[i]!![1]) }
        }
    }
}
