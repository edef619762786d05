/*
 * Holds the settings of one movable object for the physics engine: display frame, base shape, the
 * rectangle it may move in, constraint type or fixed position, bounds-side mask, damping and fling
 * options. The Builder writes into a single Mover and hands back that same instance.
 * Package-private accessors let engine code inject a Body, assign a Constraint, move the hook
 * point and record whether the link to the body is made. Setting a constraint position also
 * switches the type to TYPE_POSITION, so whichever of withConstraintPosition and
 * withConstraintType runs last decides the type.
 */
package com.oplus.physicsengine.engine;

import android.graphics.Rect;

import com.oplus.physicsengine.common.Vector2D;
import com.oplus.physicsengine.dynamics.Body;

public class Mover {

    /**
     * Accepted values of constraintType; the default is TYPE_FREE, and TYPE_POSITION is also set
     * implicitly by setConstraintPosition.
     */
    public static final int TYPE_FREE = 1;
    public static final int TYPE_HORIZONTAL = 2;
    public static final int TYPE_VERTICAL = 3;
    public static final int TYPE_POSITION = 4;

    /*
    * 所属的约束
    *
    * */
    private Constraint constraint = null;

    /*
    * 自定义的移动物辨别标识
    *
    * */
    private Object author = null;

    /*
    * mover 注入的 body
    *
    * */
    private Body body = null;

    /**
     * Returns the stored Rect itself, not a copy, so a caller editing it changes this mover's
     * movable area.
     */
    public Rect getActiveRect() {
        return activeRect;
    }

    /*
    * mover 的矩形显示框
    *
    * */
    private Rect frame = new Rect();

    /**
     * Base geometry of the mover; RECTANGLE unless setShape or withShape changes it.
     */
    public enum BaseShape {
        RECTANGLE,
        CIRCLE
    }

    /*
    * 基础几何图形
    *
    * */
    private BaseShape shape = BaseShape.RECTANGLE;

    /*
    * 约束的类型 正常状态是 TYPE_FREE
    *
    * */
    private int constraintType = TYPE_FREE;

    /*
    * 约束的边 位置信息（按位组合）
    *      默认 15
    * */
    private int boundsSide = 15;

    /*
    * 人为设置的阻力 默认 -1
    * */
    private float linearDamping = -1;

    /*
    * 可移动区域
    *
    * */
    private Rect activeRect = new Rect();

    /*
    * 拖拽是否支持可 fling
    * */
    private boolean enableFling = true;

    /*
    * 拖拽支持允许超出边际
    * */
    private boolean enableOverBounds = true;


    /*
    * 是否已连接到 body
    * */
    private boolean hasLinkedToBody = false;


    /*
    * 约束的固定位置
    * */
    private Vector2D constraintPosition ;

    /*
    * 挂载点的位置信息
    * 默认给的值为 原点的坐标中心位置
    * */
    private final Vector2D hookPosition = new Vector2D(0, 0);

    /**
     * Package-private so only engine code reads the Body; it is null until setBody is called.
     */
    Body getBody() {
        return body;
    }

    /**
     * Keeps the caller's Rect by reference; passing null replaces the default empty Rect with
     * null.
     */
    public void setActiveRect(Rect activeRect) {
        this.activeRect = activeRect;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Stored by reference, like the active rect.
     */
    public void setFrame(Rect frame) {
        this.frame = frame;
    }

    public void setShape(BaseShape shape) {
        this.shape = shape;
    }

    public void setConstraintType(int constraintType) {
        this.constraintType = constraintType;
    }

    public void setLinearDamping(float linearDamping) {
        this.linearDamping = linearDamping;
    }

    public Object getAuthor() {
        return author;
    }


    public BaseShape getShape() {
        return shape;
    }

    public int getConstraintType() {
        return constraintType;
    }

    /**
     * Set by engine code once the mover is tied to its Body; read back through isHasLinkedToBody.
     */
    void setHasLinkedToBody(boolean hasLinkedToBody) {
        this.hasLinkedToBody = hasLinkedToBody;
    }

    public Rect getFrame() {
        return frame;
    }

    public float getLinearDamping() {
        return linearDamping;
    }

    /**
     * Writes into the final hookPosition vector in place, so a Vector2D obtained earlier from
     * getHookPosition sees the new point.
     */
    void setHookPosition(float x, float y) {
        hookPosition.set(x, y);
    }

    Vector2D getHookPosition() {
        return hookPosition;
    }

    Constraint getConstraint() {
        return constraint;
    }

    void setConstraint(Constraint constraint) {
        this.constraint = constraint;
    }

    /**
     * Bit mask of constrained sides; the default 15 is binary 1111, all four low bits set.
     */
    int getBoundsSide() {
        return boundsSide;
    }

    public boolean isEnableFling() {
        return enableFling;
    }

    public void setEnableFling(boolean enableFling) {
        this.enableFling = enableFling;
    }

    boolean isHasLinkedToBody() {
        return hasLinkedToBody;
    }

    public void setBoundsSide(int boundsSide) {
        this.boundsSide = boundsSide;
    }

    public Vector2D getConstraintPosition() {
        return constraintPosition;
    }

    /**
     * Creates a new vector on each call and forces TYPE_POSITION; a later setConstraintType
     * replaces the type but keeps this position stored.
     */
    public void setConstraintPosition(float x, float y) {

        this.constraintPosition = new Vector2D(x, y);
        this.constraintType = TYPE_POSITION;
    }

    /**
     * The Mover is made in the constructor and each with-call mutates it directly, so build
     * returns the same object every time and later builder calls still change an already built
     * mover.
     */
    public static final class Builder {
        private final Mover mover;

        public Builder() {
            this.mover = new Mover();
        }

        public Mover build() {
            return mover;
        }

        public Builder withActiveRect(Rect rect) {
            mover.setActiveRect(rect);
            return this;
        }

        public Builder withAuthor(Object author) {
            mover.setAuthor(author);
            return this;
        }

        public Builder withBoundsSide(int boundsSide) {
            mover.setBoundsSide(boundsSide);
            return this;
        }

        public Builder withConstraintType(int constraintType) {
            mover.setConstraintType(constraintType);
            return this;
        }

        public Builder withEnableFling(boolean enableFling) {
            mover.setEnableFling(enableFling);
            return this;
        }

        public Builder withFrame(Rect frame) {
            mover.setFrame(frame);
            return this;
        }


        public Builder withLinearDamping(float linearDamping) {
            mover.setLinearDamping(linearDamping);
            return this;
        }

        public Builder withConstraintPosition(float x, float y) {
            mover.setConstraintPosition(x, y);
            return this;
        }

        public Builder withShape(BaseShape shape) {
            mover.setShape(shape);
            return this;
        }

    }


    /**
     * Shows boundsSide through BoundsSides.describe instead of the raw mask, and appends hashCode
     * so movers with equal fields stay distinguishable in logs.
     */
    @Override
    public String toString() {
        return "Mover{" +
                "author=" + author +
                ", body=" + body +
                ", frame=" + frame +
                ", shape=" + shape +
                ", constraintType=" + constraintType +
                ", linearDamping=" + linearDamping +
                ", activeRect=" + activeRect +
                ", enableFling=" + enableFling +
                ", enableOverBounds=" + enableOverBounds +
                ", hasLinkedToBody=" + hasLinkedToBody +
                ", constraintPosition=" + constraintPosition +
                ", hookPosition=" + hookPosition +
                ", boundsSide=" + BoundsSides.describe(boundsSide) +
                '}' + '@' + hashCode();
    }
}
