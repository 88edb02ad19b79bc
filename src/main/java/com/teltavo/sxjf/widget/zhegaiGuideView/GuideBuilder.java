/*
 * Collects the overlay settings through chained setters and hands itself to a new Guide. Guide
 * reads these package-private fields directly at show and draw time, so later changes to the
 * builder also reach guides already created.
 */
package com.teltavo.sxjf.widget.zhegaiGuideView;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导蒙层的设置，createGuide() 生成 Guide
 */
public class GuideBuilder {

	/**
	 * Told after the mask is attached and again after it is removed.
	 */
	public interface OnVisibilityChangedListener {
		void onShown();

		void onDismiss();
	}

	View targetView;
	/** 蒙层透明度 0-255 */
	int alpha = 150;
	/** 高亮区域圆角、外扩（px） */
	int corner;
	int padding;
	/** 为 true 时蒙层也盖住目标，不留高亮 */
	boolean overlayTarget;
	/** 为 true 时点击在关闭蒙层的同时传给下面的 View */
	boolean outsideTouchable;
	OnVisibilityChangedListener listener;
	/**
	 * Components are added in insertion order, and each gets the same position beside the target.
	 */
	final List<Component> components = new ArrayList<Component>();

	public GuideBuilder setTargetView(View targetView) {
		this.targetView = targetView;
		return this;
	}

	public GuideBuilder setAlpha(int alpha) {
		this.alpha = alpha;
		return this;
	}

	public GuideBuilder setHighTargetCorner(int corner) {
		this.corner = corner;
		return this;
	}

	public GuideBuilder setHighTargetPadding(int padding) {
		this.padding = padding;
		return this;
	}

	public GuideBuilder setOverlayTarget(boolean overlayTarget) {
		this.overlayTarget = overlayTarget;
		return this;
	}

	public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
		this.outsideTouchable = outsideTouchable;
		return this;
	}

	public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
		this.listener = listener;
		return this;
	}

	public GuideBuilder addComponent(Component component) {
		components.add(component);
		return this;
	}

	public Guide createGuide() {
		return new Guide(this);
	}
}
