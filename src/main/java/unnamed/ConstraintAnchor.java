/*
 * Represents one side, center or baseline point of a widget that can be linked to an anchor on
 * another widget. Connecting stores the target and adds this anchor to the target's dependents
 * set, and reset undoes both. The effective margin depends on whether the owner and the target are
 * visible, with visibility value 8 treated as gone. isValidConnection decides which anchor types
 * may pair, and connectWithMargins checks it unless the connection is forced. A separate numeric
 * value can be set and cleared, and a solver variable is created or reused on demand.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ConstraintAnchor {

    public enum ConnectionType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }

    /**
     * The linked anchor on another widget, or null when this anchor is unconnected; isConnected
     * tests only this field.
     */
    public ConstraintAnchor target;

    /**
     * Anchors whose target is this anchor. It stays null until something first connects here, and
     * the target's reset sets it back to null when its last dependent leaves.
     */
    private HashSet<ConstraintAnchor> dependents = null;

    public int margin = 0;

    /**
     * Integer.MIN_VALUE means no gone margin is set, so getMargin falls back to margin.
     */
    int goneMargin = Integer.MIN_VALUE;

    SolverVariable solverVariable;

    final public ConstraintWidget owner; // parent widget
    final public ConstraintAnchor.ConnectionType type;
    private int value;
    private boolean valueSet;

    public ConstraintAnchor(ConstraintWidget owner, ConstraintAnchor.ConnectionType type) {
        this.owner = owner;
        this.type = type;
    }

    public boolean connect(ConstraintAnchor to, int margin) {
        // Passes Integer.MIN_VALUE as the gone margin, so a gone target does not change the
        // margin, and does not force past validation.
        return connectWithMargins(to, margin, Integer.MIN_VALUE, false);
    }

    public boolean connectWithMargins(ConstraintAnchor to, int margin, int goneMargin, boolean forceConnect) {
        // A null target clears the whole connection and still counts as success.
        if (to == null) {
            reset();
            return true;
        }
        if (!forceConnect && !isValidConnection(to))
            return false;
        target = to;
        if (target.dependents == null)
            target.dependents = new HashSet<>();
        if (target.dependents != null)
            target.dependents.add(this);
        this.margin = margin;
        this.goneMargin = goneMargin;
        return true;
    }

    /**
     * Asks Grouping.findDependents to process each dependent's owner widget with the same index,
     * groups and container; does nothing when there are no dependents.
     */
    public void updateDependents(int index, ArrayList<WidgetGroup> groups, WidgetGroup containerLayout) {
        if (dependents != null) {
            Iterator<ConstraintAnchor> iterator = dependents.iterator();
            while (iterator.hasNext()) {
                ConstraintAnchor anchor = iterator.next();
                Grouping.findDependents(anchor.owner, index, groups, containerLayout);
            }
        }
    }

    public HashSet<ConstraintAnchor> getDependents() {
        return dependents;
    }

    /**
     * Returns 0 unless setValue was called after the last reset or clearValue.
     */
    public int getValue() {
        if (valueSet)
            return value;
        return 0;
    }

    public int getMargin() {
        // 8 is the gone visibility
        if (owner.getVisibility() == 8)
            return 0;
        // Example: margin 16 and goneMargin 4 with the target's owner gone gives 4; if the owner
        // itself is gone the result is 0 whatever the margins.
        if (goneMargin != Integer.MIN_VALUE && target != null
                && target.owner.getVisibility() == 8)
            return goneMargin;
        return margin;
    }

    // anchor on the opposite side of the owner
    public final ConstraintAnchor getAnchor() {
        // Only LEFT, RIGHT, TOP and BOTTOM have an opposite side; every other type returns null.
        switch (type) {
            case LEFT:
                return owner.right;
            case RIGHT:
                return owner.left;
            case TOP:
                return owner.bottom;
            case BOTTOM:
                return owner.top;
        }
        return null;
    }

    public ConstraintWidget getOwner() {
        return owner;
    }

    public SolverVariable getSolverVariable() {
        return solverVariable;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public ConstraintAnchor.ConnectionType getType() {
        return type;
    }

    /**
     * True when some dependent's opposite anchor on its own widget is also connected. For example,
     * widget B's LEFT targets this anchor and B's RIGHT is connected elsewhere.
     */
    public boolean hasConnectedDependents() {
        if (dependents == null)
            return false;
        Iterator<ConstraintAnchor> iterator = dependents.iterator();
        while (iterator.hasNext()) {
            ConstraintAnchor anchor = iterator.next();
            if (anchor.getAnchor() != null && anchor.getAnchor().isConnected())
                return true;
        }
        return false;
    }

    public boolean hasDependents() {
        if (dependents == null)
            return false;
        if (dependents.size() > 0)
            return true;
        return false;
    }

    public boolean isValueSet() {
        return valueSet;
    }

    public boolean isConnected() {
        return target != null;
    }

    /**
     * An anchor of the same type is always allowed, except BASELINE, which also needs both owners
     * to have a baseline. Examples: LEFT to RIGHT is valid, LEFT to TOP is not, and LEFT to
     * CENTER_X is valid only when the target's owner is a Guideline.
     */
    public boolean isValidConnection(ConstraintAnchor to) {
        if (to == null)
            return false;
        ConstraintAnchor.ConnectionType toType = to.getType();
        if (toType == type)
            return type != ConstraintAnchor.ConnectionType.BASELINE || (to.getOwner().hasBaseline() && getOwner().hasBaseline());
        switch (type) {
            case CENTER:
                return toType != ConstraintAnchor.ConnectionType.BASELINE
                        && toType != ConstraintAnchor.ConnectionType.CENTER_X
                        && toType != ConstraintAnchor.ConnectionType.CENTER_Y;
            case LEFT:
            case RIGHT: {
                boolean isCompatible = toType == ConstraintAnchor.ConnectionType.LEFT ||
                        toType == ConstraintAnchor.ConnectionType.RIGHT;
                if (to.getOwner() instanceof Guideline) {
                    return isCompatible
                            || toType == ConstraintAnchor.ConnectionType.CENTER_X;
                }
                return isCompatible;
            }
            case TOP:
            case BOTTOM: {
                boolean isCompatible = toType == ConstraintAnchor.ConnectionType.TOP
                        || toType == ConstraintAnchor.ConnectionType.BOTTOM;
                if (to.getOwner() instanceof Guideline) {
                    return isCompatible
                            || toType == ConstraintAnchor.ConnectionType.CENTER_Y;
                }
                return isCompatible;
            }
            // A baseline may attach to any type except LEFT or RIGHT; baseline to baseline is
            // handled above.
            case BASELINE:
                return toType != ConstraintAnchor.ConnectionType.LEFT
                        && toType != ConstraintAnchor.ConnectionType.RIGHT;
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return false;
        }
        // Every enum constant has a case that returns, so this is reached only if a constant is
        // added without a case.
        throw new AssertionError(type.name());
    }

    /**
     * Removes this anchor from its target's dependents set and drops that set once it is empty, so
     * hasDependents on the target then reports false. It also clears this anchor's margins, value
     * and links.
     */
    public void reset() {
        if (target != null) {
            if (target.dependents != null) {
                target.dependents.remove(this);
                if (target.dependents.size() == 0)
                    target.dependents = null;
            }
        }
        dependents = null;
        target = null;
        margin = 0;
        goneMargin = Integer.MIN_VALUE;
        valueSet = false;
        value = 0;
    }

    public void clearValue() {
        valueSet = false;
        value = 0;
    }

    /**
     * Reuses an existing variable by resetting it, so repeated setups do not allocate a new one
     * each time.
     */
    public void createSolverVariable(LinearSystem system) {
        if (solverVariable == null)
            solverVariable = new SolverVariable(SolverVariable.Type.UNRESTRICTED, null);
        else
            solverVariable.reset();
    }

    public void setValue(int value) {
        this.value = value;
        this.valueSet = true;
    }

    public String toString() {
        return this.owner.getDebugName() + ":" + this.type.toString();
    }

    /**
     * Stored only while connected. Before a connection it is ignored, and connectWithMargins
     * overwrites it anyway.
     */
    public void setGoneMargin(int goneMargin) {
        if (isConnected())
            this.goneMargin = goneMargin;
    }

}
