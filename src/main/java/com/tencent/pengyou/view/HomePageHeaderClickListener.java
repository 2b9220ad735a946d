/*
 * Routes each click in HomePageHeader by view id. The left button asks the enclosing HomeActivity
 * to show its left view. Other buttons forward to the matching listener the header holds, and each
 * is skipped when that listener is null.
 */
package com.tencent.pengyou.view;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;

import com.tencent.pengyou.R;
import com.tencent.pengyou.activity.HomeActivity;

/**
 * @ClassName: HomePageHeaderClickListener.java
 * @Function: 顶部标题栏的点击事件触发
 * 
 */
final class HomePageHeaderClickListener implements View.OnClickListener {

	/**< 顶部组件的源对象 */
	private final HomePageHeader header;

	/** 构造函数 */
	HomePageHeaderClickListener(HomePageHeader component) {
		header = component;
	}

	/** ID预判操作 */
	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		/**< 左按钮点击后切换到HomeActivity的左侧视图 */
		case R.id.left_nav_btn: {
			// HomeActivity is looked for only as the parent or, through a TabActivity parent, the
			// grandparent; if the context is not an Activity or none is found, the click does
			// nothing.
			if (header.getContext() instanceof Activity) {
				Activity context = (Activity) header.getContext();
				if (context.getParent() != null && context.getParent() instanceof HomeActivity) {
					((HomeActivity) context.getParent()).toLeftView();
					// Leaving here skips the TabActivity lookup once a direct HomeActivity parent
					// has handled the click.
					break;
				}
				// 嵌套在TabActivity中时，向上再找一层
				if (context.getParent() != null && context.getParent() instanceof TabActivity) {
					Activity parent = context.getParent();
					if (parent.getParent() != null && parent.getParent() instanceof HomeActivity) {
						((HomeActivity) parent.getParent()).toLeftView();
					}
				}
			}
			break;
		}
		/**< 刷新按钮 */
		case R.id.img_loading:
			if (header.refreshListener != null) {
				header.refreshListener.onRefresh();
				// startLoading runs only when a refreshListener exists, and only after onRefresh
				// returns.
				header.startLoading();
			}
			break;
		/**< 一级操作符的监听 */
		case R.id.home_page_tab_title_first_action:
			if (header.firstActionListener != null) {
				header.firstActionListener.onFirstActionBtnClick();
			}
			break;
		case R.id.home_page_tab_title_second_action:
			if (header.secondActionListener != null) {
				header.secondActionListener.onClicked();
			}
			break;
		/**< 右侧按钮点击事件的监听对象 */
		case R.id.right_image_button:
			if (header.rightActionListener != null) {
				header.rightActionListener.onAction();
			}
			break;
		/**< 第三个按钮点击事件的监听对象 */
		case R.id.third_image_button:
			if (header.thirdActionListener != null) {
				header.thirdActionListener.onAction();
			}
			break;
		default:
			break;
		}
	}
}
