/*
 * Builds a schoolmate search form with three school tabs: junior (type 5), senior (type 4) and
 * college (type 3). The form also has name, school and department fields, an enrollment-year
 * spinner and a sex spinner. initUI wires the views to one shared click listener and two spinner
 * listeners. It then fills each tab's school name and year from the cached profile's education
 * list. The field schoolType picks the active tab, and setShadow redraws the tab markers and
 * refills the form for it, so schoolType must be set before each setShadow call.
 */
package com.tencent.pengyou.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cannon.Education;

import com.tencent.pengyou.R;
import com.tencent.pengyou.base.AppConstants;
import com.tencent.pengyou.base.BaseActivity;
import com.tencent.pengyou.base.ProfileCache;
import com.tencent.pengyou.view.FirstActionButtonListener;
import com.tencent.pengyou.view.HomePageHeader;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchSchoolmateActivity extends BaseActivity implements FirstActionButtonListener {

	private int juniorYear = 0;
	private int seniorYear = 0;
	private int collegeYear = 0;
	int year;
	int selYear;

	private ArrayList arr = new ArrayList();
	private ArrayList sexList = new ArrayList();
	
	private String college;
	private String juniorScholl;
	private String seniorScholl;
	int schoolType = 5;
	
	private String schoolName;

	String name;
	int sex = -1;

	EditText nameEditText;
	EditText schoolEditText;
	EditText departEditText;	
	private TextView juniorButton;
	private TextView seniorButton;
	private TextView collegeButton;
	private ImageView juniorTr;
	private ImageView seniorTr;
	private ImageView collegeTr;
	private Button searchButton;	
	private TextView departText;
	private Spinner yearSpinner;
	private Spinner sexSpinner;
	private HomePageHeader mHeader;
	protected String depart = null;
	View.OnClickListener onClickListener = new SearchSchoolmateClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.searchschoolmate);
		initUI();
	}
		
	private void initUI(){
		mHeader = (HomePageHeader) findViewById(R.id.search_schoolmate_header);
        mHeader.setTitleText(getText(R.string.search_schoolmate).toString());
        mHeader.hideLoading();
        
        Activity parentActivity = this.getParent();
        // When not hosted inside HomeActivity, the left navigation button is hidden and a back
        // button is shown whose first-action callback finishes this activity.
        if (parentActivity == null ||( parentActivity != null && !(parentActivity instanceof HomeActivity))){
        	mHeader.setLeftNavBtnVisibility(View.GONE);
        	mHeader.showBackButton();
        	mHeader.setOnFirstActionListener(this);
        }
		
		year = Calendar.getInstance().get(Calendar.YEAR);
		// Clamps the device year to at least AppConstants.SYSTEM_MIN_YEAR, so a wrong clock can't
		// shrink the year list built by initarr.
		year = (year < AppConstants.SYSTEM_MIN_YEAR)?AppConstants.SYSTEM_MIN_YEAR:year;
		
		juniorTr = (ImageView) findViewById(R.id.juniortr);
		seniorTr = (ImageView) findViewById(R.id.seniortr);
		collegeTr = (ImageView) findViewById(R.id.collegetr);
		
		juniorButton = (TextView) findViewById(R.id.junior);
		seniorButton = (TextView) findViewById(R.id.senior);
		collegeButton = (TextView) findViewById(R.id.college);
		juniorButton.setOnClickListener(onClickListener);
		seniorButton.setOnClickListener(onClickListener);
		collegeButton.setOnClickListener(onClickListener);
		
		nameEditText = (EditText) findViewById(R.id.schoolmate_name);

		searchButton = (Button) findViewById(R.id.search_schoolmate);
		searchButton.setOnClickListener(onClickListener);

		schoolEditText = (EditText) findViewById(R.id.school_edit);
		departEditText = (EditText) findViewById(R.id.depart_edit);
		departText = (TextView) findViewById(R.id.search_depart);
		
		// Must run after year is set, because the year list counts down from it.
		initarr();
		yearSpinner = (Spinner) findViewById(R.id.yearspinner);

		ArrayAdapter adapter = new ArrayAdapter(this,
		android.R.layout.simple_spinner_item, arr);
		adapter
		.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yearSpinner.setAdapter(adapter);
		yearSpinner.setOnItemSelectedListener(new SchoolmateYearSelectListener(this));
		
		// 性别选择器
		sexSpinner = (Spinner) findViewById(R.id.sexspinner);
		ArrayAdapter adapter1 = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, sexList);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(adapter1);
		sexSpinner.setOnItemSelectedListener(new SchoolmateSexSelectListener(this));
		
        // Without a cached profile all school names stay null, and the form opens on the college
        // tab with nothing prefilled.
        if (ProfileCache.getInstance().getProfile() != null)
		{
			ArrayList<Education> educations = ProfileCache.getInstance().getProfile().education_list;
			// Walks the list backwards, so for each school type the earliest entry in the list is
			// written last and wins.
			for (int i = educations.size() - 1; i >= 0; i--) {
				if (educations.get(i).schooltype == 3) {
					college = educations.get(i).school;
					depart = educations.get(i).dept;
					collegeYear = educations.get(i).enrollyear;
				} else if (educations.get(i).schooltype == 4) {
					seniorScholl = educations.get(i).school;
					seniorYear = educations.get(i).enrollyear;
				} else if (educations.get(i).schooltype == 5) {
					juniorScholl = educations.get(i).school;
					juniorYear = educations.get(i).enrollyear;
				}
			}
		}


		// Tab choice: college if one is known, else senior, else junior, else college as the empty
		// default.
		if (college == null) {
			if (seniorScholl != null)
				schoolType = 4;
			else if (juniorScholl != null)
				schoolType = 5;
			else
				schoolType = 3;
		} else {
			schoolType = 3;
		}
		setShadow();
	}

	/**
	 * Puts a leading no-year entry in the year list, followed by every year from year down to
	 * 1949, so year Y sits at index year - Y + 1. For year 2024 that is 77 entries, with 2024 at
	 * index 1 and 1949 at index 76. The sex list reuses the same no-year string as its first
	 * entry, then man and woman.
	 */
	private void initarr() {
		int i;
		arr.clear();
		arr.add((String) getText(R.string.search_noyear));
		for(i = 0; i < (year - 1948); i++)
			arr.add(String.valueOf(year - i));

		sexList.clear();
		sexList.add((String) getText(R.string.search_noyear));
		sexList.add((String) getText(R.string.search_man));
		sexList.add((String) getText(R.string.search_woman));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Clears all three tab markers and selections, then lights only the tab for schoolType and
	 * refills the form from that tab's cached school and year. Any other value leaves everything
	 * cleared.
	 */
	final void setShadow() {
		juniorTr.setVisibility(View.INVISIBLE);
		seniorTr.setVisibility(View.INVISIBLE);
		collegeTr.setVisibility(View.INVISIBLE);
		juniorButton.setSelected(false);
		seniorButton.setSelected(false);
		collegeButton.setSelected(false);
		
		switch (schoolType) {
		case 3: {
			collegeTr.setVisibility(View.VISIBLE);
			collegeButton.setSelected(true);
			schoolEditText.setText(college);
			// Places the cursor after the prefilled school name; a null or empty name is skipped.
			if(college != null && !TextUtils.isEmpty(college))
				schoolEditText.setSelection(college.length());
			// The department row shows only on the college tab; the senior and junior cases hide
			// it.
			departEditText.setVisibility(View.VISIBLE);
			departText.setVisibility(View.VISIBLE);
			departEditText.setText(depart);
			// Years at or before 1948, or after the current year, map to the no-year entry.
			// Otherwise the index follows initarr's layout: year 2024 and collegeYear 2020 give
			// index 5, which holds 2020.
			if (collegeYear == 0 ||collegeYear <= 1948 || collegeYear > year) {
				yearSpinner.setSelection(0);

			} else {
				yearSpinner.setSelection((year - collegeYear + 1));
			}
			break;
		}
		case 4: {
			seniorTr.setVisibility(View.VISIBLE);
			seniorButton.setSelected(true);
			schoolEditText.setText(seniorScholl);
			if(seniorScholl != null && !TextUtils.isEmpty(seniorScholl))
				schoolEditText.setSelection(seniorScholl.length());
			departEditText.setVisibility(View.GONE);
			departText.setVisibility(View.GONE);
			// Unlike the college case, the current year itself also falls back to the no-year
			// entry here.
			if (seniorYear == 0|| seniorYear <= 1948 || seniorYear >= year) {
				yearSpinner.setSelection(0);
			} else {
				yearSpinner.setSelection((year - seniorYear + 1));
			}
			break;
		}
		case 5: {
			departEditText.setVisibility(View.GONE);
			departText.setVisibility(View.GONE);
			juniorTr.setVisibility(View.VISIBLE);
			juniorButton.setSelected(true);
			schoolEditText.setText(juniorScholl);
			if(juniorScholl != null && !TextUtils.isEmpty(juniorScholl))
				schoolEditText.setSelection(juniorScholl.length());
			if (juniorYear == 0|| juniorYear <= 1948 || juniorYear >= year) {
				yearSpinner.setSelection(0);
			} else {
				yearSpinner.setSelection((year - juniorYear + 1));
			}
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void onFirstActionBtnClick() 
	{
		this.finish();
	}
}
