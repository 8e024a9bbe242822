package com.cytalio.cacmobileapp;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists stored entries from StudentRepo, opens StudentDetail for an existing entry or a new one,
 * and opens StudentDetail2 for a new note.
 */
public class MainActivitydb extends ListActivity implements View.OnClickListener {
	Button btnAdd;
	Button btnGetAll;
	TextView student_Id;
	
	
	@Override
	public void onClick(View view) {
		// Any view other than btnAdd, which here means btnGetAll, falls through to the reload
		// branch.
		if (view == findViewById(R.id.btnAdd)) {
			//when clicking on the add button the detail screen opens for a new note
			Intent add = new Intent(this,StudentDetail.class);
			// An id of 0 is passed to mean a new entry, not an existing row.
			add.putExtra("student_Id", 0);
			startActivity(add);
		}
		else{
			
			// Reloads from the repository on each click, so entries added since onCreate show up.
			StudentRepo repo = new StudentRepo(this);
			ArrayList<HashMap<String, String>> studentList  = repo.getStudentList();
			if(studentList.size()!=0){
				findViewById(R.id.empti).setVisibility(View.GONE);
			//getting the studentId from the SQLite after clicking on the student name
				ListView lv = getListView();
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						
						// The id is read back from the row's bound text, so that view must hold
						// only digits, or parseInt throws NumberFormatException.
						student_Id = (TextView) view.findViewById(R.id.student_Id);
						String myNote = student_Id.getText().toString();
						Intent notes = new Intent(getApplicationContext(), StudentDetail.class);
						notes.putExtra("student_Id", Integer.parseInt(myNote));
						startActivity(notes);
					}
				});

				        
				//if the list is not empty populate the listview with the data that is stored in the database					 		
				ListAdapter adapter = new SimpleAdapter(MainActivitydb.this, studentList, R.layout.view_student_entry, new String[] { "id","name","age" }, new int[] {R.id.student_Id, R.id.student_name,R.id.student_age});

				setListAdapter(adapter);
            }else{// the list is empty so the text that says list empty is displayed
            	findViewById(R.id.empti).setVisibility(View.VISIBLE);
            	Toast.makeText(MainActivitydb.this, "No Note created!", Toast.LENGTH_SHORT).show();
            } 
		
		}
       
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maindb);

		StudentRepo repo = new StudentRepo(this);
		ArrayList<HashMap<String, String>> studentList  = repo.getStudentList();
				
			// An empty result leaves the list without an adapter and shows the empti view instead.
			if(studentList.size()!=0){
				findViewById(R.id.empti).setVisibility(View.GONE);
				//getting the studentId from the SQLite after clicking on the student name
				ListView lv = getListView();
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						// The student_Id field is overwritten on each click and keeps only the
						// last row tapped.
						student_Id = (TextView) view.findViewById(R.id.student_Id);
						String myNote = student_Id.getText().toString();
						Intent notes = new Intent(getApplicationContext(), StudentDetail.class);
						notes.putExtra("student_Id", Integer.parseInt(myNote));
                        startActivity(notes);
                        // Unlike the listener set in onClick, this one also closes the list, so
                        // going back from the detail screen does not return here.
                        finish();
					}
				});

				        
				//if the list is not empty populate the listview with the data that is stored in the database					 		
				ListAdapter adapter = new SimpleAdapter(MainActivitydb.this, studentList, R.layout.view_student_entry, new String[] { "id","name","age" }, new int[] {R.id.student_Id, R.id.student_name,R.id.student_age});

				setListAdapter(adapter);

            }else{// the list is empty so the text that says list empty is displayed
            	findViewById(R.id.empti).setVisibility(View.VISIBLE);
            	Toast.makeText(MainActivitydb.this, "No Note created!", Toast.LENGTH_SHORT).show();
            }   

			//the create-note button opens the second detail screen for a new note
		findViewById(R.id.cnote).setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view){
                        Intent add = new Intent(MainActivitydb.this,StudentDetail2.class);
                        add.putExtra("student_Id", 0);
                        startActivity(add);
                        // This call has to come right after startActivity for the slide animation
                        // to apply to that transition.
                        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_right);
                    
                    }
                });
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnGetAll = (Button) findViewById(R.id.btnGetAll);
		// Both buttons share this activity's onClick, which tells them apart by comparing the
		// clicked view with btnAdd.
		btnAdd.setOnClickListener(this);
		btnGetAll.setOnClickListener(this);
	}

	}
