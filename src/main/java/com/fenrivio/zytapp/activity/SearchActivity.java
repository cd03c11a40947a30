/*
 * Search entry screen that shows popular keywords from the server in a grid and the user's past
 * searches in a list. Search history is stored as one '#'-joined string in configUtil slot 1: the
 * key listener appends to it, onResume splits and de-duplicates it into keys, and the footer
 * button clears both. getHots fills popularKeys from the server once, in onCreate. Tapping a grid
 * or list entry, or submitting the search field, opens SearchProductActivity with the keyword in
 * the "key" extra.
 */
package com.fenrivio.zytapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrivio.zytapp.JSONParams.HotSearchJson;
import com.fenrivio.zytapp.MainApp;
import com.fenrivio.zytapp.R;
import com.fenrivio.zytapp.bean.HotSearchData;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;
import com.fenrivio.zytapp.okvolleyhttp.HttpRequestCallback;
import com.fenrivio.zytapp.utils.FastJsonTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *搜索关键字
 */
public class SearchActivity extends Activity{
	private EditText main_search;
	private TextView tv_cancel;
	// 热门搜索
	private GridView hotGridView;
	// 我的搜索记录
	private ListView myListView;
	private ArrayAdapter<String> gridAdapter;
	private ArrayAdapter<String> listAdapter;
	// 搜索记录
	private List<String> keys;
	// 热门搜索关键字
	private	List<String> popularKeys=new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_search_layout);
		keys = new ArrayList<String>();
		initView();
		// Sends an empty request object; the grid stays empty until the response arrives.
		getHots(new HotSearchJson());
	}

	@Override
	public void onResume() {
		super.onResume();
		String keyStr = MainApp.theApp.configUtil.getKey(1);
		// An empty stored string leaves keys as they are.
		if (!TextUtils.isEmpty(keyStr)) {
			if (keyStr.contains("#")) {
				String[] akey = keyStr.split("#");
				if (keys != null) {
					keys.clear();
					// Keeps the first occurrence in stored order: "shoes#bag#shoes" becomes
					// [shoes, bag].
					for (int i = 0; i < akey.length; i++) {//去重过程
						if (!keys.contains(akey[i])) {
							keys.add(akey[i]);
						}
					}
				}
			} else {
				if (keys != null) {
					keys.clear();
					keys.add(keyStr);
				}
			}
		}
		// initView always creates listAdapter before onResume runs, so this branch refreshes the
		// existing adapter with the rebuilt keys.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		} else {
			listAdapter = new ArrayAdapter<String>(SearchActivity.this,
					R.layout.list_item_search_history, keys);
			myListView.setAdapter(listAdapter);
		}
	}

	private void initView(){
		tv_cancel=(TextView)findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SearchActivity.this.finish();
			}
			
		});
		main_search = (EditText)findViewById(R.id.main_search);
		hotGridView = (GridView) findViewById(R.id.hot_search_keys);
		myListView = (ListView) findViewById(R.id.my_search_keys);
		
		Button clearBt = new Button(this);
		clearBt.setBackgroundColor(getResources().getColor(R.color.white));
		clearBt.setTextColor(getResources().getColor(R.color.black_txt));
		clearBt.setTextSize(16);
		clearBt.setText("清空浏览记录");
		// Added as a list footer, so the button sits after the last history entry.
		myListView.addFooterView(clearBt);
		clearBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the stored history and the in-memory list together, so the next onResume
				// does not bring the entries back.
				MainApp.theApp.configUtil.clearKeys(1);
				keys.clear();
				listAdapter.notifyDataSetChanged();
			}
		});
		gridAdapter = new ArrayAdapter<String>(SearchActivity.this,
				R.layout.search_grid_item, popularKeys);
		hotGridView.setAdapter(gridAdapter);
		hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchActivity.this,
						SearchProductActivity.class);
				// popularKeys is the adapter's own backing list, so a grid position maps straight
				// to its keyword.
				intent.putExtra("key", popularKeys.get(position));
				startActivity(intent);
			}
		});
		listAdapter = new ArrayAdapter<String>(SearchActivity.this,
				R.layout.list_item_search_history, keys);
		myListView.setAdapter(listAdapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(SearchActivity.this,
						SearchProductActivity.class);
				intent.putExtra("key", keys.get(position));
				startActivity(intent);
			}
		});
		main_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER||keyCode==KeyEvent.KEYCODE_SEARCH) {
					// 当按下搜索键时 保护多次触发
					if (v.getTag() == null) {
						v.setTag(1);
						String searchKey = main_search.getText().toString()
								.trim();
						if (TextUtils.isEmpty(searchKey)) {
							Toast.makeText(SearchActivity.this,
									"请输入您要搜索关键词", Toast.LENGTH_SHORT).show();
							// The tag is already set here, so the next event clears it and the
							// press after that is handled normally.
							return false;
						}
						Intent intent = new Intent(SearchActivity.this,
								SearchProductActivity.class);
						intent.putExtra("key", searchKey);
						startActivity(intent);
						// Appends with '#': stored "bag" plus the search "hat" becomes "bag#hat".
						// Duplicates build up in storage and are removed only when onResume reads
						// them, and a keyword that contains '#' is split into pieces on that read.
						String curKeys = MainApp.theApp.configUtil.getKey(1);
						if (TextUtils.isEmpty(curKeys))
							MainApp.theApp.configUtil.saveKeyHistroy(searchKey, 1);
						else
							MainApp.theApp.configUtil.saveKeyHistroy(curKeys+"#"+searchKey, 1);
					} else
						v.setTag(null);
					// Returning true consumes Enter and Search events so default handling does not
					// run; other keys return false and pass through.
					return true;
				}
				return false;
			}
		});
	}

	private void getHots(HotSearchJson param){
		String[] key={"param"};
		String[] value={FastJsonTools.toJson(param)};
		HttpRequest.getInstance(SearchActivity.this, false).postForString("https://api.example/Id_Index.asmx/GetHotSearchList", key, value, new HttpRequestCallback<String>() {

			@Override
			public void onResult(String result) {
				// A null or empty result is ignored with no message, and the grid stays as it was.
				if(!TextUtils.isEmpty(result)){
					try{
						JSONObject json=new JSONObject(result);
						int code=json.getInt("code");
						// A missing desc makes getString throw, so the response is dropped even
						// when code is 0.
						json.getString("desc");
						if(code==0){
							String listHotSearch=json.getJSONObject("content").getString("listHotSearch");
							List<HotSearchData> tempList=FastJsonTools.getArrayJson(listHotSearch, HotSearchData.class);
							// A null parse leaves the previous keywords in place; the notify below
							// then redraws them unchanged.
							if(tempList!=null){
								popularKeys.clear();
								for(HotSearchData data:tempList){
									popularKeys.add(data.getHotSearch_Name());
								}
							}
							gridAdapter.notifyDataSetChanged();
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
			}
		});
	}
}
