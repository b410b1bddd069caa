/*
 * Lists private-message conversations, one row per other party, built from every locally stored
 * message. GetMsgType loads the messages and groups them in datas under the uid that is not the
 * current user's. It then hands the sorted keys to the adapter, and each row and row click reads
 * the first message of its group. The edit label flips bEditMode, which shows or hides a delete
 * panel on every row; deleting drops the conversation from the store, the map and the adapter
 * list. Tapping a row opens MySendPrivateActivity for the other party.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obretro.domain.SendPrivateInfo;
import com.obretro.service.SendPrivateService;
import com.obretro.util.UtilService;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyAcceptPrivateActivity extends Activity implements View.OnClickListener{
	private ListView lv;
	private String uid;
	private Button back;
	private TextView edit;	
	
	/**
	 * Keyed by the other party's uid; each list keeps messages in the order queryAll returned
	 * them, so index 0 is the first of them. The adapter's items hold only these keys, and rows
	 * and clicks look their messages up here.
	 */
	private Map<String, List<SendPrivateInfo>> datas = new HashMap<String, List<SendPrivateInfo>>();
	private MyAcceptPrivateAdapter adapter;
	/**
	 * Read by getView on every redraw; the edit click flips it and calls notifyDataSetChanged so
	 * the visible rows show or hide their delete panel.
	 */
	boolean bEditMode =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_accpet_private);
		initView();
		// initView must run first, because GetMsgType uses uid, adapter and lv, which are only set
		// there.
		GetMsgType();
		
	}
	private void initView() {
		uid = UtilService.Instance(this).Myuid;
		back = (Button)findViewById(R.id.private_back);
		edit = (TextView)findViewById(R.id.private_edit);
		lv = (ListView)findViewById(R.id.private_lv);
		adapter = new MyAcceptPrivateAdapter();
		lv.setAdapter(adapter);
		edit.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	void GetMsgType() {
		List<SendPrivateInfo> lists = SendPrivateService.queryAll(null, this);
		
		// group the messages by the uid of the other party
		for(int i=0;i<lists.size();i++){
			SendPrivateInfo aInfo = lists.get(i);
			// The key is whichever party is not the current user; if uid matches neither Ruid nor
			// Suid, key stays empty and the message is left out. Example: uid "7", Suid "7", Ruid
			// "9" gives key "9".
			String key = "";
			if(uid.equals(aInfo.Ruid)) key = aInfo.Suid;
			else if(uid.equals(aInfo.Suid)) key = aInfo.Ruid;
			
			if(key!=null && !"".equals(key)) {
				if(datas.containsKey(key)){
					List<SendPrivateInfo> list =datas.get(key);
					if(list!= null)
						list.add(aInfo);
					datas.put(key, list);
				}else{
					List<SendPrivateInfo> objs = new ArrayList<SendPrivateInfo>();
					objs.add(aInfo);
					datas.put(key, objs);
				}
			}
			// Runs once per message, so the adapter gets a freshly sorted key list after each one
			// and the last pass holds all keys. With no messages the loop body never runs and the
			// list stays empty.
			adapter.setData(getList());
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position maps to a key in the sorted list; the other party is taken from
					// the first message of that group by comparing its Suid with the current uid.
					String key = (String)adapter.getItem(position);
					List<SendPrivateInfo> lists = datas.get(key);
					SendPrivateInfo info = lists.get(0);
					String OtherUid ;
					if(info.Suid.equals(uid)) OtherUid=info.Ruid;
					else  OtherUid=info.Suid;
					Bundle mBundle = new Bundle();
					mBundle.putString("Ruid", OtherUid);
					UiUtility.GoActivity(MyAcceptPrivateActivity.this, MySendPrivateActivity.class, false, mBundle);
					overridePendingTransition(R.anim.activity_open, R.anim.in);
				}
			});
		}
		
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.private_back:
			this.finish();
			break;
		case R.id.private_edit:
			bEditMode = !bEditMode;
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
	
/**
 * Rows are the conversation keys from getList; message details come from the outer datas map, so
 * items and datas must stay in step.
 */
public class MyAcceptPrivateAdapter extends BaseAdapter {

		private  List<String> items = new ArrayList<String>();

		public void setData(List<String> datas)
		{
			// The list is kept as given, not copied, so the delete handler's items.remove changes
			// the same list getList built.
			items = datas;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView AttentionLogo;
			TextView AttentionBName;
			Button unAttention;
			Button AttentionPrivate;
			LinearLayout delete;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			if(convertView==null){
				convertView = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.my_attention_item, null);
				holder = new ViewHolder();
				holder.AttentionBName = (TextView) convertView.findViewById(R.id.attention_bname);
				holder.AttentionLogo = (ImageView) convertView.findViewById(R.id.attention_photo);
				holder.unAttention = (Button) convertView.findViewById(R.id.unattention_img);
				holder.AttentionPrivate = (Button) convertView.findViewById(R.id.attention_private_img);
				holder.delete = (LinearLayout) convertView.findViewById(R.id.panl_delete);
				convertView.setTag(holder);
			}else
				holder=(ViewHolder)convertView.getTag();
			
			// The shared row layout has follow and message buttons that do not apply here, so both
			// are hidden on every bind, including recycled views.
			holder.unAttention.setVisibility(View.GONE);
			holder.AttentionPrivate.setVisibility(View.GONE);
			
			List<SendPrivateInfo> lists = datas.get(items.get(position));
			SendPrivateInfo info = lists.get(0);
			// A one-character Suid shows the app icon and the sender's name. Otherwise, if the
			// current user sent the first message, the recipient's logo and name are shown, else
			// the sender's.
			if((info.Suid.length() == 1)){
				holder.AttentionLogo.setImageResource(R.drawable.icon);
				holder.AttentionBName.setText(info.Sname);
			}
			else if(uid.equals(info.Suid)){
				if(info.Rlogo.length()>=0)
					UiUtility.GetImageAsync(MyAcceptPrivateActivity.this,info.Rlogo, holder.AttentionLogo, lv, 0.5f,0);
				holder.AttentionBName.setText(info.Rname);
			}
			else{
				if(info.Slogo.length()>=0)
					UiUtility.GetImageAsync(MyAcceptPrivateActivity.this,info.Slogo, holder.AttentionLogo, lv, 0.5f,0);
				holder.AttentionBName.setText(info.Sname);
			}
				
			
			// The edit label is also set here, so its text follows bEditMode whenever a row is
			// drawn.
			if(bEditMode) {
				holder.delete.setVisibility(View.VISIBLE);
				edit.setText("取消编辑");
			}else {
				holder.delete.setVisibility(View.GONE);
				edit.setText("编辑");
			}
			
			// The position tag tells the click handler which row it belongs to; recycled views get
			// a new tag and listener on each bind.
			holder.delete.setTag(position);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int number = (Integer)v.getTag();
					// getItem(number) must be read before items.remove(number), because after the
					// removal that index points at the next key. Example: keys [a,b,c] and a
					// delete at 1 drop b from the store and the map, then items becomes [a,c].
					SendPrivateService.dropPrivate(MyAcceptPrivateActivity.this, (String) getItem(number));
					datas.remove(getItem(number));
					items.remove(number);
					adapter.notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}
	/**
	 * Builds a new list of the datas keys in ascending string order. Example: keys "9" and "12"
	 * come out as ["12","9"], since strings compare character by character.
	 */
	public List<String> getList(){
		List<String> items = new ArrayList<String>();
		
		Iterator<Map.Entry<String, List<SendPrivateInfo>>> it =datas.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, List<SendPrivateInfo>> entry = it.next();
			String key = entry.getKey();
			items.add(key);
			Collections.sort(items);
		}
		return items;
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Umeng page tracking is paired: onPause ends the page that onResume started, so the two
		// names must match.
		MobclickAgent.onPageEnd("[我]私信 ");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[我]私信 ");
		MobclickAgent.onResume(this);
	}
}
