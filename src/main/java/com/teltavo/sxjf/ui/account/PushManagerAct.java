/*
 * Shows five push-topic toggles and keeps them, the device's push tags and the server in step.
 * onResume reads whether system notifications are enabled. If they are, it enables the toggles and
 * asks PushStateListEngin for the server's list. If they are not, it hides and unchecks the
 * toggles. Server entries with push_switch 0 count as on: their names become push tags and their
 * toggles get checked. Flipping a toggle adds or removes that one tag and sends the matching
 * entity, with push_switch 0 or 1, through PushStateModifyEngin.
 */
package com.teltavo.sxjf.ui.account;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.teltavo.sxjf.R;
import com.teltavo.sxjf.core.NetEntity;
import com.teltavo.sxjf.entity.PushListEntity;
import com.teltavo.sxjf.entity.PushStateModifyEngin;
import com.teltavo.sxjf.net.account.PushStateListEngin;
import com.teltavo.sxjf.request.AccountHelper;
import com.teltavo.sxjf.ui.YTZBaseActivity;
import com.teltavo.sxjf.util.NotificationSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teltavo.common.ui.afinal.annotation.view.ViewInject;

public class PushManagerAct extends YTZBaseActivity
{
	@ViewInject(id = R.id.toggle_suply)
	private ToggleButton toggle_suply;
	@ViewInject(id = R.id.toggle_e_planA)
	private ToggleButton toggle_e_planA;
	@ViewInject(id = R.id.toggle_e_planB)
	private ToggleButton toggle_e_planB;
	@ViewInject(id = R.id.toggle_e_planC)
	private ToggleButton toggle_e_planC;
	@ViewInject(id = R.id.toggle_activity)
	private ToggleButton toggle_activity;
	@ViewInject(id = R.id.rela_push_system_state, click = "toSystemSittingOpenClick")
	private RelativeLayout rela_push_system_state;
	@ViewInject(id = R.id.tv_push_system_state)
	private TextView tv_push_system_state;
	@ViewInject(id = R.id.ll_push_layout)
	private LinearLayout ll_push_layout;
	/**
	 * Last list parsed from the server. Its entries are reused, and their names rewritten, by
	 * fromNameGetPushEntity.
	 */
	private List<PushListEntity> list;
	private PushStateListEngin pushStateListEngin;
	/**
	 * Refreshed in each onResume; the toggle listeners return early while it is false.
	 */
	private boolean isOpenNotific;
	private PushStateModifyEngin modifyEngin;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitleView("高级推送", false, R.string.empty);
		setContentLayout(R.layout.act_push_manager);
	}

	@Override
	protected void initData()
	{
		initNet();
		initListener();
	}

	private void initNet()
	{

		pushStateListEngin = new PushStateListEngin()
		{
			@Override
			protected void onHandleComplete(String str)
			{
				hideCustomLoading();
				NetEntity netEntity = verfyState(str, PushManagerAct.this);
				if (netEntity != null && netEntity.rcode != 1)
				{
					// Only a non-null result whose rcode isn't 1 is used; otherwise the toggles
					// keep their current state.
					list = JSON.parseArray(netEntity.dataList, PushListEntity.class);
					if (list != null && list.size() != 0)
					{
						PushManager.setTags(PushManagerAct.this, setPushTags(list));
						// Checking a toggle here also fires its listener, which sends push_switch
						// 0 for that topic again.
						setToggleState(setPushTags(list));
					}
					else
					{
						// An empty or missing list removes all five tags from the static tags
						// array, and no toggle is changed.
						PushManager.delTags(PushManagerAct.this, Arrays.asList(tags));
					}
				}
			}

			@Override
			protected void onNetError()
			{
				hideCustomLoading();
			}

		};
		modifyEngin = new PushStateModifyEngin()
		{
			@Override
			protected void onHandleComplete(String str)
			{
				verfyState(str, PushManagerAct.this);
			}

			@Override
			protected void onNetError()
			{

			}
		};

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		NotificationManagerCompat compat = NotificationManagerCompat.from(this);
		isOpenNotific = compat.areNotificationsEnabled();
		if (isOpenNotific)
		{
			ll_push_layout.setVisibility(View.VISIBLE);
			tv_push_system_state.setText("已开启");
		}
		else
		{
			tv_push_system_state.setText("去开启");
			// Per the onResume branches, ll_push_layout is visible exactly when notifications are
			// enabled.
			ll_push_layout.setVisibility(View.GONE);
		}
		if (isOpenNotific)
		{
			toggle_suply.setEnabled(true);
			toggle_e_planA.setEnabled(true);
			toggle_e_planB.setEnabled(true);
			toggle_e_planC.setEnabled(true);
			toggle_activity.setEnabled(true);
			pushStateListEngin.requestPushMessages(AccountHelper.loadAccount(this));
			showCustomLoading();
		}
		else
		{
			// Unchecking fires each listener, but isOpenNotific is already false, so the listeners
			// return early and send nothing to the server.
			toggle_suply.setEnabled(false);
			toggle_suply.setChecked(false);
			toggle_e_planA.setEnabled(false);
			toggle_e_planA.setChecked(false);
			toggle_e_planB.setEnabled(false);
			toggle_e_planB.setChecked(false);
			toggle_e_planC.setEnabled(false);
			toggle_e_planC.setChecked(false);
			toggle_activity.setEnabled(false);
			toggle_activity.setChecked(false);
		}
	}

	public void toSystemSittingOpenClick(View view)
	{
		// The label reads "去开启" only after onResume found notifications off, so settings open only
		// in that state; the next onResume reads the setting again.
		if (tv_push_system_state.getText().toString().equals("去开启"))
		{
			NotificationSettings.openNotificationSettings(this);
		}
	}

	private void initListener()
	{
		toggle_suply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// 更新本地实体和服务器的状态
				if (!isOpenNotific)
					return;
				PushListEntity entity = fromNameGetPushEntity("供应链金融");
				// In every listener, checked maps to push_switch 0 with the tag added, and
				// unchecked maps to 1 with the tag removed.
				if (isChecked)
				{
					entity.push_switch = 0;
					setPushTag("供应链金融");
				}
				else
				{
					entity.push_switch = 1;
					delTag("供应链金融");
				}
				modifyEngin.execute(entity, AccountHelper.loadAccount(PushManagerAct.this));
			}
		});
		toggle_e_planA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// 更新本地实体和服务器的状态
				if (!isOpenNotific)
					return;
				PushListEntity entity = fromNameGetPushEntity("易计划A");
				if (isChecked)
				{
					setPushTag("易计划A");
					entity.push_switch = 0;
				}
				else
				{
					entity.push_switch = 1;
					delTag("易计划A");
				}
				modifyEngin.execute(entity, AccountHelper.loadAccount(PushManagerAct.this));
			}
		});
		toggle_e_planB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// 更新本地实体和服务器的状态
				if (!isOpenNotific)
					return;
				PushListEntity entity = fromNameGetPushEntity("易计划B");
				if (isChecked)
				{
					setPushTag("易计划B");
					entity.push_switch = 0;
				}
				else
				{
					delTag("易计划B");
					entity.push_switch = 1;
				}
				modifyEngin.execute(entity, AccountHelper.loadAccount(PushManagerAct.this));
			}
		});
		toggle_e_planC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// 更新本地实体和服务器的状态
				if (!isOpenNotific)
					return;
				PushListEntity entity = fromNameGetPushEntity("易计划C");
				if (isChecked)
				{
					setPushTag("易计划C");
					entity.push_switch = 0;
				}
				else
				{
					delTag("易计划C");
					entity.push_switch = 1;
				}
				modifyEngin.execute(entity, AccountHelper.loadAccount(PushManagerAct.this));
			}
		});
		toggle_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// 更新本地实体和服务器的状态
				if (!isOpenNotific)
					return;
				PushListEntity entity = fromNameGetPushEntity("活动");
				if (isChecked)
				{
					setPushTag("活动");
					entity.push_switch = 0;
				}
				else
				{
					delTag("活动");
					entity.push_switch = 1;
				}
				modifyEngin.execute(entity, AccountHelper.loadAccount(PushManagerAct.this));
			}
		});
	}

	/**
	 * Collects the names of entries whose push_switch is 0, keeping list order; an entry with any
	 * other value is left out.
	 */
	private List<String> setPushTags(List<PushListEntity> list)
	{
		List<String> labels = new ArrayList<String>();
		for (PushListEntity entity : list)
		{
			if (entity.push_switch == 0)
			{
				labels.add(entity.push_name);
			}
		}
		return labels;
	}

	/**
	 * Matching uses contains, so "供应链" matches "供应链金融". A toggle is only ever checked here, never
	 * unchecked, so names missing from labels keep their prior state.
	 */
	private void setToggleState(List<String> labels)
	{
		for (String s : labels)
		{
			if (s.contains("供应链"))
			{
				toggle_suply.setChecked(true);
			}
			else if (s.contains("易计划A"))
			{
				toggle_e_planA.setChecked(true);
			}
			else if (s.contains("易计划B"))
			{
				toggle_e_planB.setChecked(true);
			}
			else if (s.contains("易计划C"))
			{
				toggle_e_planC.setChecked(true);
			}
			else if (s.contains("活动"))
			{
				toggle_activity.setChecked(true);
			}
		}
	}
	/**
	 * All five topic names, used as tags; the empty-list case deletes all of them at once.
	 */
	public static String[] tags = { "供应链金融", "易计划A", "易计划B", "易计划C", "活动" };

	/**
	 * With no list, or no matching entry, this returns a fresh entity that carries only push_name.
	 */
	private PushListEntity fromNameGetPushEntity(String name)
	{
		PushListEntity entity = new PushListEntity();
		entity.push_name = name;
		// 如果list不为空
		if (list != null && list.size() != 0)
		{
			for (PushListEntity e : list)
			{
				if (e.push_name.contains(name))
				{
					// The first entry whose name contains the given name is reused, and its name
					// is cut down to that exact name. For example, a server name that contains
					// "易计划A" plus more text becomes "易计划A" in the shared list.
					e.push_name = name;
					entity = e;
					break;
				}
			}
		}
		return entity;
	}

	// 设置标签
	private void setPushTag(String tag)
	{
		// Wraps a single tag in a list so only that tag is added; delTag does the same for
		// removal.
		List<String> tags = new ArrayList<String>();
		tags.add(tag);
		PushManager.setTags(this, tags);
	}

	private void delTag(String tag)
	{
		List<String> tags = new ArrayList<String>();
		tags.add(tag);
		PushManager.delTags(this, tags);
	}

}
