/*
 * Keeps an Android SQLite store of per-user offline data: login rows with salted password hashes
 * and a profile image, cached course, quiz, flashcard, survey, group and notification payloads,
 * saved quiz responses waiting to be sent, cached images, and like and favourite marks. DataBase
 * is a process-wide singleton from getInstance, whose constructor opens the file through the inner
 * DataBaseHelper, which builds every table at version 9 or migrates an older file. Most tables
 * hold an opaque data text keyed by user_id plus an item id, with add, get and update methods per
 * table. The add-or-update helpers choose between insert and update through isData, isSurveyData
 * and isQuizData, which return true only when no matching row exists. Row selections bind their
 * values through whereArgs, and login methods compare passwords by rehashing them with the salt
 * read from the user's row (storedHash, then hashPassword).
 */
package com.rennobex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.rennobex.WebServices.WebServices;
import com.rennobex.utility.Favourites_Utils;
import com.rennobex.utility.Get_Survey_DataUtil;
import com.rennobex.utility.Like_Utility;
import com.rennobex.utility.Pending_Response_Utility;
import com.rennobex.utility.ReadResponseUtility;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DataBase {
	/*************** General Information *******************************/
	public static final String DIRECTORYNAME = "/.M_Drona/";
	/*************** General Information *******************************/
	
	/*************** Database Information *******************************/
	private static DataBase dataBaseObj = null;

	/**
	 * File name handed to SQLiteOpenHelper; a different name opens a separate, empty database
	 * rather than migrating this one.
	 */
	private final String DATABASENAME = "MdronaDB";

	/* LoginTable  */
	private final String LOGINTABLE ="Login";
	/* CourseTable  */
	private final String COURSETABLE ="MyCourse";
	/* QuizTable  */
	public final String QUIZTABLE ="MyQuiz";
	/* FLashCard */
	public final String FLASHCARDTABLE ="MyFlashCard";

	/* SurveyTable  */
	public final String SURVEYTABLE ="MySurvey";

	/* ReadResponseTable  */
	private final String READRESPONSETABLE ="MyReadResponse";

	/* GETResponseTable  */
	private final String GETRESPONSETABLE ="MyGetResponse";

	/**
	 * One cached data row per (user_id, organization_id) pair, written by addOrganizationData and
	 * changed by updateOrganizationData.
	 */
	private final String SAVEORANIZATION_SETTING  = "Organisation_setting";

	/**
	 * One pending-response payload per user_id.
	 */
	private final String GETPENDING_RESPONSE = "Pending_response";

	/**
	 * Rows keyed by meterial_id alone, with an isUpdate text flag; only rows whose flag is "0" are
	 * returned by getPending_Response and isPending_Response.
	 */
	private final String PENDING_RESPONSE = "Pending_response_Offline";

	/**
	 * Keyed by meterial_id alone and has no user column, so one row per material is shared by all
	 * users.
	 */
	private final String PENDING_RESPONSE_STATUS = "Pending_response_status";

	/**
	 * Keyed by survey_id alone, so across all users only one response row per survey can exist.
	 */
	private final String SURVEY_RESPONSE_TABLE="Survey_response";

	/**
	 * PNG bytes from getBytes, one row per (user_id, url).
	 */
	private final String IMAGES_TABLE="All_Image";

	private final String ALLGROUP_TABLE="All_Groups";

	private final String LATESTQUIZ_TABLE = "Latest_Quiz";

	private final String QUIZ_HISTORY_TABLE = "Quiz_History";

	/**
	 * One notification payload per user_id; a second addNotificationData for the same user returns
	 * -1, so later changes go through updateNotificationData.
	 */
	private final String NOTIFICATION_TABLE = "Notifications";

	/**
	 * The value "Favourites" must stay equal to the literal passed to isData in addFavouritesData,
	 * which checks for an existing row by that name.
	 */
	private final String FAVOUTITES_TABLE = "Favourites";

	/**
	 * Read marks, one row per (user_id, notification_id), the key rebuilt by the version 9
	 * migration.
	 */
	private final String SAVE_NOTIFICATION_TABLE = "Notifications_Data";

	/**
	 * One like entry per (user_id, item_id), holding a value text and a comment.
	 */
	private final String All_LD_TABLE = "All_LD_Table";

	/**
	 * One favourite entry per (user_id, item_id), holding favourite_id and is_favourite texts.
	 */
	private final String All_F_TABLE = "All_F_Table";

	private Context mContext;
	/**
	 * Created once in the constructor; its getWritableDatabase is what every method calls to get
	 * the open connection.
	 */
	private DataBaseHelper helper;
	/**
	 * Reassigned at the start of nearly every method from helper.getWritableDatabase(), which
	 * hands back the helper's cached open connection; deleteTable and storedHash use the field as
	 * it stands, relying on an earlier assignment.
	 */
	private SQLiteDatabase database;

	/**
	 * Builds the schema on first open and migrates older files; SQLiteOpenHelper runs onCreate or
	 * onUpgrade inside one transaction, so a step that throws rolls the whole pass back and the
	 * stored version stays unchanged.
	 */
	class DataBaseHelper extends SQLiteOpenHelper{

		public DataBaseHelper(Context context){
			// Version 9: a new file runs onCreate, while a file stored at a lower version runs
			// onUpgrade with oldVersion set to that number, e.g. a file at 7 runs both blocks of
			// onUpgrade.
			super(context, DATABASENAME, null, 9);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			////////////////////////// Login Table /////////////////////////
			String LOGINTABLE_CREATE = "CREATE TABLE "+LOGINTABLE+" ( user_id TEXT, password TEXT, data TEXT, image BOLB, PRIMARY KEY(user_id));";
			// The password column holds the "salt:hash" strings built by hashPassword, never the
			// typed password; image holds the PNG bytes written by updateProfileImageData.
			db.execSQL(LOGINTABLE_CREATE);
			////////////////////////// Login Table /////////////////////////

			////////////////////////// My Course /////////////////////////
			String CORUSETABLE_CREATE = "CREATE TABLE "+COURSETABLE+" ( user_id TEXT,  data TEXT, PRIMARY KEY(user_id));";
			// One course payload per user_id, so addCourseData inserts only the first time and
			// later changes need updateCourseData.
			db.execSQL(CORUSETABLE_CREATE);
			////////////////////////// My Course /////////////////////////

			////////////////////////// My Quiz /////////////////////////
			String QUIZTABLE_CREATE = "CREATE TABLE "+QUIZTABLE+" ( user_id TEXT, meterial_id TEXT,  data TEXT, PRIMARY KEY(user_id,meterial_id));";
			// The column is spelled meterial_id here and in every ContentValues and selection that
			// reads it; renaming it would require changing them all together.
			db.execSQL(QUIZTABLE_CREATE);
			////////////////////////// My Quiz /////////////////////////
			
			
		   ////////////////////////// My Read Response /////////////////////////
			String READRESPONSETABLE_CREATE = "CREATE TABLE "+READRESPONSETABLE+" ( user_id TEXT, data TEXT, PRIMARY KEY(user_id));";
			db.execSQL(READRESPONSETABLE_CREATE);
			////////////////////////// My Read Response /////////////////////////
			
			
			   ////////////////////////// My GET Response /////////////////////////
			String GETRESPONSETABLE_CREATE = "CREATE TABLE "+GETRESPONSETABLE+" ( user_id TEXT, material_type TEXT, material_id TEXT, course_id TEXT, start_time TEXT, finish_time TEXT, correct_ques TEXT, incorrect_ques TEXT, result TEXT, response_id TEXT, title TEXT, test_pattern TEXT, quiz_response TEXT,completion_per TEXT);";
			// No primary key: the one-row-per-(user_id, material_id, start_time) rule is kept only
			// by addGetResponseData checking isQuizData before it inserts. Here the id column is
			// material_id, unlike meterial_id elsewhere, and the column list must match the CREATE
			// in onUpgrade.
			db.execSQL(GETRESPONSETABLE_CREATE);
			////////////////////////// My GET Response /////////////////////////
			
			////////////////////////// My FlashCard /////////////////////////
						String FLASHCARTABLE_CREATE = "CREATE TABLE "+FLASHCARDTABLE+" ( user_id TEXT, meterial_id TEXT,  data TEXT, PRIMARY KEY(user_id,meterial_id));";
						// Same shape and composite key as the quiz table, so addDataToDb and
						// isOfflineDataAvailable work on it unchanged.
						db.execSQL(FLASHCARTABLE_CREATE);
			////////////////////////// My FlashCard /////////////////////////

			String SAVEORANIZATION_SETTING_CREATE = "CREATE TABLE " + SAVEORANIZATION_SETTING + " ( user_id TEXT" +
					",organization_id TEXT,  data TEXT, PRIMARY KEY(user_id,organization_id));";
			db.execSQL(SAVEORANIZATION_SETTING_CREATE);

			////////////////////Get And Pending Response Save///////////////////////
			String GETPENDING_RESPONSE_CREATE = "CREATE TABLE "+GETPENDING_RESPONSE+" ( user_id TEXT, data TEXT, PRIMARY KEY(user_id));";
			db.execSQL(GETPENDING_RESPONSE_CREATE);

			String PENDING_RESPONSE_STATUS_CREATE = "CREATE TABLE "+PENDING_RESPONSE_STATUS+" (" +
					" pending_response_id TEXT, meterial_id TEXT,  pending_response TEXT, PRIMARY KEY(meterial_id));";
			// pending_response_id receives whatever first argument addPending_ResponseData and
			// updatePending_ResponseData are given.
			db.execSQL(PENDING_RESPONSE_STATUS_CREATE);

			////////////////////Get And Pending Offline Response Save///////////////////////
			String PENDING_RESPONSE_CREATE = "CREATE TABLE "+PENDING_RESPONSE+" (" +
					" user_id TEXT,isUpdate TEXT,meterial_id TEXT, data TEXT, PRIMARY KEY(meterial_id));";
			// isUpdate starts as "0" in addPending_Response and is changed only by
			// updatePending_Response.
			db.execSQL(PENDING_RESPONSE_CREATE);

			// Survey Table Created
			String SURVEYTABLE_CREATE = "CREATE TABLE "+SURVEYTABLE+" ( user_id TEXT, survey_id TEXT,  data TEXT, PRIMARY KEY(survey_id));";
			// Keyed by survey_id alone although every query here also filters on user_id, so a
			// survey already saved for one user blocks an insert of the same survey_id for
			// another.
			db.execSQL(SURVEYTABLE_CREATE);
			//Survey Table Created

			String SURVEY_RESPONSE_TABLE_CREATE = "CREATE TABLE "+SURVEY_RESPONSE_TABLE+" ( user_id TEXT, survey_id TEXT, course_id TEXT, data TEXT, PRIMARY KEY(survey_id));";
			db.execSQL(SURVEY_RESPONSE_TABLE_CREATE);

			// Store Images offline
			String IMAGES_TABLE_CREATE = "CREATE TABLE "+IMAGES_TABLE+" ( user_id TEXT, url TEXT,image BLOB , PRIMARY KEY(user_id,url));";
			db.execSQL(IMAGES_TABLE_CREATE);
			// Store Images offline

			// Store All Groups offline
			String ALLGROUP_TABLE_CREATE = "CREATE TABLE "+ALLGROUP_TABLE+" ( user_id TEXT, data TEXT, PRIMARY KEY(user_id));";
			db.execSQL(ALLGROUP_TABLE_CREATE);
			// Store All Groups offline

			String LATESTQUIZ_TABLE_CREATE = "CREATE TABLE "+LATESTQUIZ_TABLE+" ( user_id TEXT, meterial_id TEXT,  data TEXT, PRIMARY KEY(user_id,meterial_id));";
			db.execSQL(LATESTQUIZ_TABLE_CREATE);

			String QUIZ_HISTORY_TABLE_CREATE = "CREATE TABLE "+QUIZ_HISTORY_TABLE+" ( user_id TEXT, meterial_id TEXT,  data TEXT, PRIMARY KEY(user_id,meterial_id));";
			db.execSQL(QUIZ_HISTORY_TABLE_CREATE);

			String NOTIFICATION_TABLE_CREATE = "CREATE TABLE "+NOTIFICATION_TABLE+" ( user_id TEXT,  data TEXT, PRIMARY KEY(user_id));";
			db.execSQL(NOTIFICATION_TABLE_CREATE);

			String SAVE_NOTIFICATION_TABLE_CREATE = "CREATE TABLE "+SAVE_NOTIFICATION_TABLE+" ( user_id TEXT, notification_id TEXT,notification_user_id TEXT, PRIMARY KEY(user_id,notification_id));";
			// Must match the CREATE run by the version 9 block of onUpgrade, so new and migrated
			// files end with the same key.
			db.execSQL(SAVE_NOTIFICATION_TABLE_CREATE);

			String FAVOUITES_TABLE_CREATE = "CREATE TABLE "+FAVOUTITES_TABLE+" ( user_id TEXT,  data TEXT, PRIMARY KEY(user_id));";
			db.execSQL(FAVOUITES_TABLE_CREATE);

			String ALL_LD_TABLE_CREATE = "CREATE TABLE "+All_LD_TABLE+" ( user_id TEXT,  item_id TEXT,item_type TEXT,value TEXT," +
					"comment TEXT, PRIMARY KEY(user_id,item_id));";
			// The composite key is what makes insertOrThrow in addLDData fail on an existing item
			// and fall back to update.
			db.execSQL(ALL_LD_TABLE_CREATE);

			String All_F_TABLE_CREATE = "CREATE TABLE "+All_F_TABLE+" ( user_id TEXT,  item_id TEXT,item_type TEXT,favourite_id TEXT," +
					"is_favourite TEXT, PRIMARY KEY(user_id,item_id));";
			// Same keying as the like table, used the same way by addFData.
			db.execSQL(All_F_TABLE_CREATE);
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// The responses stored here wait to be sent, so the table is only rebuilt from before version 8.
			if (oldVersion < 8) {
			// Dropping discards every response saved in the old table; the table is then recreated
			// with the current fourteen columns.
			String GETRESPONSETABLE_CREATE = "DROP TABLE IF EXISTS " + GETRESPONSETABLE;
			db.execSQL(GETRESPONSETABLE_CREATE);

			String UPDATEGETRESPONSETABLE_CREATE = "CREATE TABLE "+GETRESPONSETABLE+" ( user_id TEXT, material_type TEXT, material_id TEXT, course_id " +
					"TEXT, start_time TEXT, finish_time TEXT, correct_ques TEXT, incorrect_ques TEXT, result TEXT, response_id TEXT, title TEXT, test_pattern " +
					"TEXT, quiz_response TEXT,completion_per TEXT);";
			// The column list must stay identical to the CREATE in onCreate, since
			// addGetResponseData writes and getResponseData reads all fourteen columns.
			db.execSQL(UPDATEGETRESPONSETABLE_CREATE);
			}

			// The version checks are separate ifs in ascending order, so one call brings a file
			// from any older version through each later step.
			if (oldVersion < 9) {
				// Version 9 keeps one read mark per notification, and stored passwords only as salted hashes.
				db.execSQL("ALTER TABLE "+SAVE_NOTIFICATION_TABLE+" RENAME TO Notifications_Data_Old");
				db.execSQL("CREATE TABLE "+SAVE_NOTIFICATION_TABLE+" ( user_id TEXT, notification_id TEXT,notification_user_id TEXT, PRIMARY KEY(user_id,notification_id));");
				// Copies the three columns by position into the new keyed table before the old
				// copy is dropped.
				db.execSQL("INSERT INTO "+SAVE_NOTIFICATION_TABLE+" SELECT user_id, notification_id, notification_user_id FROM Notifications_Data_Old");
				db.execSQL("DROP TABLE Notifications_Data_Old");

				// Every stored password is rewritten in place; this runs only when coming from
				// below 9, so a value already in "salt:hash" form is never hashed a second time.
				Cursor cursor = db.query(LOGINTABLE, new String[]{"user_id","password"}, null, null, null, null, null);
				while (cursor.moveToNext()) {
					ContentValues mValue = new ContentValues();
					// The old value is taken as the typed password and gets its own fresh salt, so
					// two users with the same password end with different stored strings.
					mValue.put("password", hashPassword(cursor.getString(1), newSalt()));
					// user_id is the login table's primary key, so each update touches exactly the
					// row the cursor is on.
					db.update(LOGINTABLE, mValue, "user_id = ?", whereArgs(cursor.getString(0)));
				}
				cursor.close();
			}
		}
		
	}
	
	/**
	 * Opening the writable database here makes SQLiteOpenHelper create or migrate the schema
	 * during the first getInstance call.
	 */
	private DataBase(Context context){
		mContext = context;
		helper = new DataBaseHelper(mContext);
		database = helper.getWritableDatabase();
	}
	
	/**
	 * The context of the first call is the one kept; later calls return the same object whatever
	 * context they pass.
	 */
	public static DataBase getInstance(Context context){
		if(dataBaseObj == null){
			dataBaseObj = new DataBase(context);
		}
		
		return dataBaseObj;
	}
	


	/**
	 * Add-or-update for any table with user_id, meterial_id and data columns. The result mixes two
	 * meanings: a new pair returns the insert's row id (or -1 if the insert fails), an existing
	 * pair returns the updated row count (1), and a caught exception leaves 0.
	 */
	public long addDataToDb(String mUserId,String mMaterialId, String mData, String mTableName){

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("meterial_id", mMaterialId);
		mValue.put("data", mData);

		try{
		// isData is true when no row for this user and material exists, so true leads to insert
		// and false to update.
		if(isData(mUserId,mMaterialId,mTableName)){
			rowId = database.insert(mTableName, null, mValue);
		}else{
			rowId = database.update(mTableName, mValue, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId));
		}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return rowId;
	}

	/**
	 * Add-or-update for survey tables keyed on survey_id. Because SURVEYTABLE and
	 * SURVEY_RESPONSE_TABLE key on survey_id alone, a survey already stored for another user makes
	 * isSurveyData report no row for this user, and the insert then returns -1 without changing
	 * anything.
	 */
	public long addSurveyDataToDb(String mUserId,String mMaterialId, String mData, String mTableName){

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("survey_id", mMaterialId);
		mValue.put("data", mData);

		try{
		if(isSurveyData(mUserId,mMaterialId,mTableName)){
			rowId = database.insert(mTableName, null, mValue);
		}else{
			rowId = database.update(mTableName, mValue, "user_id = ? AND survey_id = ?", whereArgs(mUserId, mMaterialId));
		}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return rowId;
	}


	
	/**
	 * Returns false when the table already has a row for mUserId and true when it has none. The
	 * SQL already matches user_id exactly, so the case-insensitive check passes on the first row
	 * returned; mTableName must name a table with a user_id column.
	 */
	public boolean isData(String mUserId, String mTableName){

		database = helper.getWritableDatabase();
		Cursor cursor = database.query(mTableName, null, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				while(cursor.isAfterLast() == false){
					if(cursor.getString(cursor.getColumnIndex("user_id")).equalsIgnoreCase(mUserId)){
						return false;
					}else{
						cursor.moveToNext();
					}
				}
			}
		} finally {
			// Runs on the early return from inside the loop too, so the cursor is closed on both
			// outcomes.
			if(cursor != null) {
				cursor.close();
			}
		}

		return true;
	}

	/**
	 * Same test for a (user_id, meterial_id) pair; false means a row exists. The query sits
	 * outside the try, so a table without those columns throws to the caller, while an exception
	 * while reading rows is printed and yields true.
	 */
	public boolean isData(String mUserId, String mMaterialId, String mTableName){
		
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(mTableName, null, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId), null, null, null);

		try {
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				while(cursor.isAfterLast() == false){
					if(cursor.getString(cursor.getColumnIndex("user_id")).equalsIgnoreCase(mUserId)){
						return false;
					}else{
						cursor.moveToNext();
					}
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return true;
	}

	/**
	 * Same test keyed on survey_id, with the same false-means-present result and the same
	 * exception handling.
	 */
	public boolean isSurveyData(String mUserId, String mMaterialId, String mTableName){

		database = helper.getWritableDatabase();
		Cursor cursor = database.query(mTableName, null, "user_id = ? AND survey_id = ?", whereArgs(mUserId, mMaterialId), null, null, null);

		try {
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				while(cursor.isAfterLast() == false){
					if(cursor.getString(cursor.getColumnIndex("user_id")).equalsIgnoreCase(mUserId)){
						return false;
					}else{
						cursor.moveToNext();
					}
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return true;
	}
	
	/**
	 * The password is stored as a fresh "salt:hash"; a second call for an existing user_id hits
	 * the primary key and returns -1, so updateLoginData is the way to replace the row.
	 */
	public long addLoginData(String mUserId, String mPassword, String mData){

		long rowId=0;
			database = helper.getWritableDatabase();
			ContentValues mValue = new ContentValues();
			mValue.put("user_id", mUserId);
			mValue.put("password", hashPassword(mPassword, newSalt()));
			mValue.put("data", mData);
			rowId = database.insert(LOGINTABLE, null, mValue);

		return rowId;
	}

	
	/**
	 * storedHash reads the salt saved in this user's row and hashes mPassword with it, so the
	 * query matches only when the typed password gives the same hash. For example, a stored value
	 * "s:h" matches only if hashing the password with salt "s" gives "s:h". No match or a read
	 * error returns "".
	 */
	public String getLoginData(String mUserId,String mPassword){
		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(LOGINTABLE, new String[]{"data"}, "user_id = ? AND password = ?", whereArgs(mUserId, storedHash(mUserId, mPassword)), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return dataFromDB;
	}
	/**
	 * A new salt is drawn on every call, so the stored string changes even when the password is
	 * unchanged; later checks still work because storedHash reads whatever salt is stored.
	 */
	public void UpdatePassword(String mUserId, String mPassword){

		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("password", hashPassword(mPassword, newSalt()));
		database.update(LOGINTABLE, mValue, "user_id = ?", whereArgs(mUserId));


	}
	/**
	 * Replaces both the payload and the password hash for an existing user; no row is added if
	 * user_id is absent.
	 */
	public void updateLoginData(String mUserId, String mPassword, String mData){

		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("data", mData);
		mValue.put("password", hashPassword(mPassword, newSalt()));
		database.update(LOGINTABLE, mValue, "user_id = ?", whereArgs(mUserId));
		
	}


	
	/**
	 * The image is written only when mPassword matches the stored hash; the printed count is 0 on
	 * a mismatch or unknown user and 1 otherwise.
	 */
	public void updateProfileImageData(String mUserId, String mPassword, Bitmap mData){
		
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("image", getBytes(mData));
		int update = database.update(LOGINTABLE, mValue, "user_id = ? AND password = ?", whereArgs(mUserId, storedHash(mUserId, mPassword)));
		System.out.println("=============update id===="+update);
	}

	/**
	 * True only when a stored row for the pair has a data value that is neither null nor ""; with
	 * the composite key there is at most one such row. The query is outside the try, while a read
	 * error returns the false it started with.
	 */
	public boolean isOfflineDataAvailable(String mUserId, String mMaterialId, String mTableName){

		boolean available = false;
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(mTableName, new String[]{"data"}, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId), null, null, null);

		try {
			cursor.moveToFirst();
			String mData = "";
			while(cursor.isAfterLast() == false){
				mData = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
			available = !TextUtils.isEmpty(mData);

		}
		catch (Exception e){
			return available;
		}

		return available;
	}

	/**
	 * Survey-keyed variant with the same rules as isOfflineDataAvailable.
	 */
	public boolean isOfflineSurveyDataAvailable(String mUserId, String mMaterialId, String mTableName){

		boolean available = false;

		database = helper.getWritableDatabase();
		Cursor cursor = database.query(mTableName, new String[]{"data"}, "user_id = ? AND survey_id = ?", whereArgs(mUserId, mMaterialId), null, null, null);

		try {
			cursor.moveToFirst();
			String mData = "";
			while(cursor.isAfterLast() == false){
				mData = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
			available = !TextUtils.isEmpty(mData);

		}
		catch (Exception e){
			return available;
		}

		return available;
	}



	/**
	 * The query sits inside the try here, so any failure, like a wrong password, missing user or
	 * undecodable bytes, ends in a null result.
	 */
	public Bitmap getProfileImage(String mUserId,String mPassword){
		Bitmap mProfileImage = null;
		try{
			database = helper.getWritableDatabase();
			Cursor cursor = database.query(LOGINTABLE, new String[]{"image"}, "user_id = ? AND password = ?", whereArgs(mUserId, storedHash(mUserId, mPassword)), null, null, null);
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				
				// A row without an image keeps the result null instead of decoding an empty value.
				if(cursor.getBlob(cursor.getColumnIndex("image")) != null){
					mProfileImage = getImage(cursor.getBlob(cursor.getColumnIndex("image")));
				}
				cursor.moveToNext();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return mProfileImage;
	}
	
	/**
	 * @Purpose store Student OrganisationData
	 */
	public long addOrganizationData (String mUserId, String mOrganizationId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("organization_id", mOrganizationId);
		mValue.put("data", mData);
		// Returns -1 when the (user_id, organization_id) pair is already stored;
		// updateOrganizationData changes an existing row.
		rowId = database.insert(SAVEORANIZATION_SETTING, null, mValue);

		return rowId;
	}

	/**
	 * @Purpose get Student Organisation Data
	 */
	public String getOrganizationData (String mUserId, String mOrganizationId) {

		// The key allows at most one row, so the loop returns that row's data, or "" when none
		// exists; errors are swallowed and also give "".
		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(SAVEORANIZATION_SETTING, new String[]{"data"}, "user_id = ? AND organization_id = ?",
				whereArgs(mUserId, mOrganizationId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		} catch (Exception e) {

		}

		return dataFromDB;
	}



	/**
	 * @Purpose update Student Organisation Data
	 */
	public void updateOrganizationData (String mUserId, String mOrganizationId, String mData) {

		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("data", mData);
		// Changes only data; nothing is written when addOrganizationData has not stored the pair
		// first.
		database.update(SAVEORANIZATION_SETTING, mValue, "user_id = ? AND organization_id = ?", whereArgs(mUserId, mOrganizationId));

	}


	/**
	 * @Purpose store Student Notification Data
	 */
	public long addNotificationData (String mUserId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("data", mData);
		// Insert-only: a second call for the same user fails on the primary key and returns -1.
		rowId = database.insert(NOTIFICATION_TABLE, null, mValue);

		return rowId;
	}

	/**
	 * @Purpose get Student Notification Data
	 */
	public String getNotificationData (String mUserId) {

		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(NOTIFICATION_TABLE, new String[]{"data"}, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		} catch (Exception e) {

		}

		return dataFromDB;
	}



	/**
	 * @Purpose update Student Notification Data
	 */
	public void updateNotificationData (String mUserId, String mData) {

		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("data", mData);
		// Touches no row unless addNotificationData ran first for this user.
		database.update(NOTIFICATION_TABLE, mValue, "user_id = ?", whereArgs(mUserId));

	}


	/**
	 * @Purpose store a read notification of the Student
	 */
	public long addReadNotificationData (String mUserId, String mNotificationId,String mNotificationUserId) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("notification_id", mNotificationId);
		mValue.put("notification_user_id", mNotificationUserId);
		// Marking the same notification twice for a user fails on the composite key and returns
		// -1, leaving a single row.
		rowId = database.insert(SAVE_NOTIFICATION_TABLE, null, mValue);

		return rowId;
	}


	/**
	 * @Purpose get read notifications of the Student as "notification_id,notification_user_id"
	 */
	public ArrayList<String> getReadNotificationData (String mUserId) {
		// Each entry is "notification_id,notification_user_id", e.g. "n12,u7"; a null column
		// appears as the text "null" after concatenation. An empty list means nothing is marked.
		ArrayList<String> mstrings = new ArrayList<String>();
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(SAVE_NOTIFICATION_TABLE, new String[]{"notification_id","notification_user_id"}, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				mstrings.add(cursor.getString(cursor.getColumnIndex("notification_id"))+","+cursor.getString(cursor.getColumnIndex("notification_user_id")));
				cursor.moveToNext();
			}
		} catch (Exception e) {

		}

		return mstrings;
	}

	/**
	 * @Purpose delete a read notification of the Student
	 */
	public long deleteReadNotificationData (String mUserId, String mNotificationId) {
		database = helper.getWritableDatabase();
		// Returns the number of rows deleted, at most 1 given the key.
		return database.delete(SAVE_NOTIFICATION_TABLE, "user_id = ? AND notification_id = ?", whereArgs(mUserId, mNotificationId));
	}




	/**
	 * @Purpose store Student Course Data
	 */
	public long addCourseData (String mUserId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("data", mData);
		// Insert-only: returns -1 when the user already has a course row.
		rowId = database.insert(COURSETABLE, null, mValue);

		return rowId;
	}

	/**
	 * @Purpose get Student Course Data
	 */
	public String getCourseData (String mUserId) {

		// At most one row per user, so this returns its data or "" when the user has none; errors
		// also give "".
		String dataFromDB = "";	
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(COURSETABLE, new String[]{"data"}, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}catch (Exception e) {}

		return dataFromDB;
	}



	/**
	 * @Purpose update Student Courses Data
	 */
	public void updateCourseData (String mUserId, String mData) {

		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("data", mData);
		// The count printed is 0 when addCourseData has not stored a row for the user yet.
		int count = database.update(COURSETABLE, mValue, "user_id = ?", whereArgs(mUserId));
		System.out.print(count);
	}

	/**
	 * @Purpose store Student Read Response Data
	 */
	public long addReadResponseData (String mUserId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("data", mData);
		// Insert-only: a second call for the same user fails on the key and returns -1.
		rowId = database.insert(READRESPONSETABLE, null, mValue);

		return rowId;
	}

	/**
	 * @Purpose get Student Read Response Data
	 */
	public String getReadResponseData (String mUserId) {

		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(READRESPONSETABLE, new String[]{"data"}, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return dataFromDB;
	}



	/**
	 * @Purpose update Student Read Response Data
	 */
	public int updateReadResponseData (String mUserId, String mData) {

		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("data", mData);
		// Returns the number of rows changed, 0 when the user has no stored read response.
		return database.update(READRESPONSETABLE, mValue, "user_id = ?", whereArgs(mUserId));
	}

	/**
	 * @Purpose store Student Quiz Data of Particular quiz
	 */
	public long addQuizData (String mUserId, String mMaterialId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("meterial_id", mMaterialId);
		mValue.put("data", mData);
		// Same add-or-update choice as addDataToDb fixed to QUIZTABLE, but without its try, so an
		// exception from update reaches the caller.
		if(isData(mUserId,mMaterialId,QUIZTABLE)){
			rowId = database.insert(QUIZTABLE, null, mValue);
		}else{
			rowId = database.update(QUIZTABLE, mValue, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId));
		}
		return rowId;
	}

	/**
	 * @Purpose get Student Quiz Data of Particular quiz
	 */
	public String getQuizData (String mUserId, String mMaterialId) {

		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(QUIZTABLE, new String[]{"data"}, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}catch (Exception e) {}
		
		return dataFromDB;
	}


	
	public long addFavouritesData (String mUserId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("data", mData);
		// The literal "Favourites" is the table name FAVOUTITES_TABLE holds; true means no row for
		// the user yet, so it inserts, otherwise it updates.
		if(isData(mUserId,"Favourites")){
			rowId = database.insert(FAVOUTITES_TABLE, null, mValue);
		}else{
			rowId = database.update(FAVOUTITES_TABLE, mValue, "user_id = ?", whereArgs(mUserId));
		}
		return rowId;
	}

	


	public String getFavouritesData (String mUserId) {

		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(FAVOUTITES_TABLE, new String[]{"data"}, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}catch (Exception e) {}

		return dataFromDB;
	}
	
	/**
	 * Rewrites the key columns with the same values along with data and returns the updated row
	 * count, not a row id.
	 */
	public long updateQuizData (String mUserId, String mMaterialId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("meterial_id", mMaterialId);
		mValue.put("data", mData);
		rowId = database.update(QUIZTABLE, mValue, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId));
		return rowId;
	}

	public long addQuizLastData (String mUserId, String mMaterialId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("meterial_id", mMaterialId);
		mValue.put("data", mData);
		// Insert-only on a (user_id, meterial_id) key; an existing pair returns -1 and is changed
		// through updateQuizLastData.
		rowId = database.insert(LATESTQUIZ_TABLE, null, mValue);
		return rowId;
	}

	/**
	 * @Purpose get latest Student Quiz Data of Particular quiz
	 */
	public String getQuizLastData (String mUserId, String mMaterialId) {

		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(LATESTQUIZ_TABLE, new String[]{"data"}, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}catch (Exception e) {}

		return dataFromDB;
	}

	public long updateQuizLastData (String mUserId, String mMaterialId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("meterial_id", mMaterialId);
		mValue.put("data", mData);
		rowId = database.update(LATESTQUIZ_TABLE, mValue, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId));
		return rowId;
	}


	
	/**
	 * @Purpose store Student Survey Data of Particular Survey
	 */
	public long addSurveyData (String mUserId, String mMaterialId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("survey_id", mMaterialId);
		mValue.put("data", mData);
		// Insert-only on a table keyed by survey_id alone, so a survey stored for any user makes
		// this return -1.
		rowId = database.insert(SURVEYTABLE, null, mValue);
		return rowId;
	}

	/**
	 * @Purpose get Student Survey Data of Particular Survey
	 */
	public String getSurveyData(String mUserId, String mSurveyId) {

		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(SURVEYTABLE, new String[]{"data"}, "user_id = ? AND survey_id = ?", whereArgs(mUserId, mSurveyId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}catch (Exception e) {}

		return dataFromDB;
	}

	/**
	 * @Purpose delete Student Survey Data of Particular Survey
	 */
	public long deleteSurveyData (String mUserId, String mSurveyId) {

		long rowId=0;
		database = helper.getWritableDatabase();
		// Returns the number of rows removed, 0 or 1.
		rowId = database.delete(SURVEYTABLE, "user_id = ? AND survey_id = ?", whereArgs(mUserId, mSurveyId));
		return rowId;
	}

	public long addSurveyresponseData(String mUserId, String mSurveyId, String mCourseId, String mData) {
		long rowId=0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("survey_id", mSurveyId);
		mValue.put("course_id", mCourseId);
		mValue.put("data", mData);
		// survey_id alone is the key, so a second response to the same survey by anyone returns -1
		// until deletesurvey removes the first.
		rowId = database.insert(SURVEY_RESPONSE_TABLE, null, mValue);
		return rowId;
	}


	/**
	 * Builds one Get_Survey_DataUtil per stored row for the user; an empty list means none, and an
	 * error mid-loop returns the rows read so far.
	 */
	public ArrayList<Get_Survey_DataUtil> getSurveyresponseData(String mUserId) {
		ArrayList<Get_Survey_DataUtil> mstring =new ArrayList<Get_Survey_DataUtil>();
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(SURVEY_RESPONSE_TABLE, new String[]{"data", "user_id","survey_id","course_id" }, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				Get_Survey_DataUtil mGetSurveyUtilData = new Get_Survey_DataUtil();
				mGetSurveyUtilData.setSurvey_id(cursor.getString(cursor.getColumnIndex("survey_id")));
				mGetSurveyUtilData.setCourse_id(cursor.getString(cursor.getColumnIndex("course_id")));
				mGetSurveyUtilData.setData(cursor.getString(cursor.getColumnIndex("data")));
				mGetSurveyUtilData.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				mstring.add(mGetSurveyUtilData);
				cursor.moveToNext();
			}
		}catch (Exception e) {}

		return mstring;
	}

	public void deletesurvey(String mUserId, String mSurveyId) {
		database = helper.getWritableDatabase();
		database.delete(SURVEY_RESPONSE_TABLE, "user_id = ? AND survey_id = ?", whereArgs(mUserId, mSurveyId));
	}

	
	/**
	 * @Purpose store Student Flashcard Data of Particular Flashcard
	 */
	public long addFlashCardData (String mUserId, String mMaterialId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("meterial_id", mMaterialId);
		mValue.put("data", mData);
		rowId = database.insert(FLASHCARDTABLE, null, mValue);
		return rowId;
	}

	/**
	 * @Purpose get Student Flashcard Data of Particular Flashcard
	 */
	public String getFlashCardData(String mUserId, String mMaterialId) {

		database = helper.getWritableDatabase();
		String dataFromDB = "";

		try{
			// The query is inside the try and SQLite errors are RuntimeExceptions, so a failing
			// query also ends in "".
			Cursor cursor = database.query(FLASHCARDTABLE, new String[]{"data"}, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId), null, null, null);

			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}catch (RuntimeException e){
			e.printStackTrace();
		}

		return dataFromDB;
	}

	public long updateFlashcardData (String mUserId, String mMaterialId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("meterial_id", mMaterialId);
		mValue.put("data", mData);
		// Returns the updated row count, 0 when addFlashCardData has not stored the pair.
		rowId = database.update(FLASHCARDTABLE, mValue, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId));
		return rowId;
	}


	/**
	 * @Purpose store Student Pending Response Data
	 */
	public long addPending_Data (String mUserId, String mdata) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("data", mdata);
		// Insert-only on a user_id key; an existing row returns -1 and is changed through
		// updatePending_Data.
		rowId = database.insert(GETPENDING_RESPONSE, null, mValue);
		return rowId;
	}


	/**
	 * @Purpose get Student Pending Response Data
	 */
	public String getPending_Data(String mUserId) {

		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(GETPENDING_RESPONSE, new String[]{"data"}, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {

			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return dataFromDB;
	}


	public long updatePending_Data(String mUserId, String mData) {
		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("data", mData);
		// Returns the updated row count, 0 when the user has no pending payload yet.
		rowId = database.update(GETPENDING_RESPONSE, mValue, "user_id = ?", whereArgs(mUserId));
		return rowId;
	}


	/**
	 * @Purpose return True if no response of the quiz with this start time is stored in the Table
	 */
	public boolean isQuizData(String mUserId, String mQuizId, String mTableName, String startTime){

		// True when no response exists for this user, quiz and start time; false as soon as one is
		// found. The start time is what separates one attempt at the same quiz from another.
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(mTableName, null, "user_id = ? AND material_id = ? AND start_time = ?", whereArgs(mUserId, mQuizId, startTime), null, null, null);
		try {
			cursor.moveToFirst();
			if(cursor.getCount() > 0){
				while(cursor.isAfterLast() == false){
					if(cursor.getString(cursor.getColumnIndex("user_id")).equalsIgnoreCase(mUserId)){
						return false;
					}else{
						cursor.moveToNext();
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return true;
	}


	/**
	 * @Purpose store Student Response Data
	 */
	public long addGetResponseData(ReadResponseUtility utility) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", utility.getUser_id());
		mValue.put("title", utility.getTitle());
		mValue.put("test_pattern", utility.getTest_pattern());
		mValue.put("course_id", utility.getAssign_course_id());
		mValue.put("correct_ques", utility.getCorrect_question());
		mValue.put("finish_time", utility.getFinish_time());
		mValue.put("incorrect_ques", utility.getIncorrect_question());
		mValue.put("material_id", utility.getMaterial_id());
		mValue.put("response_id", utility.getResponse_id());
		mValue.put("material_type", utility.getResponse_type());
		mValue.put("result", utility.getResult());
		mValue.put("start_time", utility.getStart_time());
		mValue.put("quiz_response", utility.getQuiz_response());
		mValue.put("completion_per", utility.getCompletion_per());
		// With no primary key on this table, this check is the only thing that keeps one row per
		// attempt. For example, attempts starting at "10:00" and "10:05" give two rows, and saving
		// "10:05" again updates that row instead of adding a third.
		if(isQuizData(utility.getUser_id(), utility.getMaterial_id(), GETRESPONSETABLE, utility.getStart_time())){
			rowId = database.insert(GETRESPONSETABLE, null, mValue);
		}else{
			rowId = database.update(GETRESPONSETABLE, mValue, "user_id = ? AND material_id = ? AND start_time = ?", whereArgs(utility.getUser_id(), utility.getMaterial_id(), utility.getStart_time()));
		}
		return rowId;
	}

	/**
	 * The user comes from WebServices.mLoginUtility, so only the logged-in user's row for this
	 * material and start time is removed.
	 */
	public void deleteRowGetResponse(String MaterialID, String start_time) {

		database = helper.getWritableDatabase();
		database.delete(GETRESPONSETABLE, "user_id = ? AND material_id = ? AND start_time = ?",
				whereArgs(WebServices.mLoginUtility.getUser_id(), MaterialID, start_time));
	}

	/**
	 * @Purpose get all stored Student Response Data
	 */
	public ArrayList<ReadResponseUtility> getResponseData() {
		// Reads every stored response of every user, with no filter, one ReadResponseUtility per
		// row; an empty table gives an empty list.
		ArrayList<ReadResponseUtility> mResponseData = new ArrayList<ReadResponseUtility>();
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(GETRESPONSETABLE, new String[]{"user_id","title","test_pattern",
				"course_id","correct_ques","finish_time","incorrect_ques","material_id","response_id","material_type","result",
				"start_time","quiz_response","completion_per"}, null, null, null, null, null);
		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				ReadResponseUtility response = new ReadResponseUtility();
				response.setResponse_id(cursor.getString(cursor.getColumnIndex("response_id")));
				response.setAssign_course_id(cursor.getString(cursor.getColumnIndex("course_id")));
				response.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				response.setMaterial_id(cursor.getString(cursor.getColumnIndex("material_id")));
				response.setResponse_type(cursor.getString(cursor.getColumnIndex("material_type")));
				response.setResult(cursor.getString(cursor.getColumnIndex("result")));
				response.setStart_time(cursor.getString(cursor.getColumnIndex("start_time")));
				response.setFinish_time(cursor.getString(cursor.getColumnIndex("finish_time")));
				response.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				response.setTest_pattern(cursor.getString(cursor.getColumnIndex("test_pattern")));
				response.setQuiz_response(cursor.getString(cursor.getColumnIndex("quiz_response")));
				response.setIncorrect_question(cursor.getString(cursor.getColumnIndex("incorrect_ques")));
				response.setCorrect_question(cursor.getString(cursor.getColumnIndex("correct_ques")));
				response.setCompletion_per(cursor.getString(cursor.getColumnIndex("completion_per")));
				mResponseData.add(response);
				cursor.moveToNext();
			}
		}catch (Exception e) {}
		return mResponseData;
	}


	/**
	 * Empties the responses table for all users, not just the logged-in one.
	 */
	public void deleteGetResponse() {
		database = helper.getWritableDatabase();
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}

		if(database.isOpen()){
			database.execSQL("delete from "+GETRESPONSETABLE);
		}

	}
	/**
	 * The first parameter is stored as pending_response_id. With meterial_id as the only key, a
	 * second insert for the same material returns -1, so changes go through
	 * updatePending_ResponseData.
	 */
	public long addPending_ResponseData (String mUserId, String mMeterial_Id, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("pending_response_id", mUserId);
		mValue.put("meterial_id", mMeterial_Id);
		mValue.put("pending_response", mData);
		rowId = database.insert(PENDING_RESPONSE_STATUS, null, mValue);
		return rowId;
	}

	/**
	 * Returns the pending_response_id stored for the material, or "" when there is none.
	 */
	public String getPending_ResponseData(String mMeterial_Id) {

		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(PENDING_RESPONSE_STATUS, new String[]{"pending_response_id"}, "meterial_id = ?", whereArgs(mMeterial_Id), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("pending_response_id"));
				cursor.moveToNext();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return dataFromDB;
	}

	public long updatePending_ResponseData (String mUserId, String mMeterial_Id, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("pending_response_id", mUserId);
		mValue.put("meterial_id", mMeterial_Id);
		mValue.put("pending_response", mData);
		// Matched by meterial_id only, so the row is replaced whichever user stored it.
		rowId = database.update(PENDING_RESPONSE_STATUS, mValue, "meterial_id = ?", whereArgs(mMeterial_Id));
		return rowId;
	}


	/**
	 * New rows start with isUpdate "0", which keeps them in getPending_Response until
	 * updatePending_Response stores another value.
	 */
	public long addPending_Response(String mUserId, String mMeterial_Id, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("isUpdate", "0");
		mValue.put("meterial_id", mMeterial_Id);

		mValue.put("data", mData);
		rowId = database.insert(PENDING_RESPONSE, null, mValue);
		return rowId;
	}


	public ArrayList<Pending_Response_Utility> getPending_Response(String mUserId) {

		ArrayList<Pending_Response_Utility> pendingresponse = new ArrayList<Pending_Response_Utility>();
		database = helper.getWritableDatabase();
		// The '0' literal in the selection hides rows whose flag updatePending_Response has
		// changed.
		Cursor cursor = database.query(PENDING_RESPONSE, new String[]{"data","meterial_id"}, "user_id = ? AND isUpdate ='0'", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				Pending_Response_Utility util = new Pending_Response_Utility();
				util.setData(cursor.getString(cursor.getColumnIndex("data")));
				util.setMeterial_id(cursor.getString(cursor.getColumnIndex("meterial_id")));
				pendingresponse.add(util);
				cursor.moveToNext();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}

		return pendingresponse;
	}



	/**
	 * True when any row for the material still has isUpdate '0'; rows are not filtered by user.
	 */
	public boolean isPending_Response(String mMaterial_Id) {

		database = helper.getWritableDatabase();
		Cursor cursor = database.query(PENDING_RESPONSE, new String[]{"data","meterial_id"}, "meterial_id = ? AND isUpdate ='0'", whereArgs(mMaterial_Id), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
			if(cursor.getString(cursor.getColumnIndex("meterial_id")).equalsIgnoreCase(mMaterial_Id)){
				return true;
			}
			cursor.moveToNext();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return false;
	}


	/**
	 * The insert returns -1 when the (user_id, url) pair already exists, so replacing an image
	 * takes a deleteImage first.
	 */
	public void addImage (String mUserId, String mUrl, Bitmap image) {

		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("url", mUrl);
		mValue.put("image", getBytes(image));
		database.insert(IMAGES_TABLE, null, mValue);
	}

	/**
	 * Returns null when no row exists for the user and url or when the bytes cannot be decoded;
	 * the cursor is closed in the finally block.
	 */
	public Bitmap getImage(String mUserId, String mUrl) {

		Bitmap image = null;
		database = helper.getWritableDatabase();
		if(!database.isOpen()){
			database = helper.getWritableDatabase();
		}

		if(database.isOpen()) {

			Cursor cursor = database.query(IMAGES_TABLE, new String[]{"image"}, "user_id = ? AND url = ?", whereArgs(mUserId, mUrl), null, null, null);

			try {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					image = getImage(cursor.getBlob(cursor.getColumnIndex("image")));
					cursor.moveToNext();
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally {
				cursor.close();
			}
		}
		return image;
	}

	public void deleteImage (String mUserId, String mUrl) {

		database = helper.getWritableDatabase();
		database.delete(IMAGES_TABLE, "user_id = ? AND url = ?", whereArgs(mUserId, mUrl));
	}

	/**
	 * Sets the flag on the material's row without a user filter; a value other than "0" hides it
	 * from getPending_Response and isPending_Response.
	 */
	public long updatePending_Response(String mMeterial_Id, String mIsUpdate){
		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("isUpdate", mIsUpdate);
		rowId = database.update(PENDING_RESPONSE, mValue, "meterial_id = ?", whereArgs(mMeterial_Id));
		return rowId;
	}
	/**
	 * Uses the database field without calling getWritableDatabase, and splices TABLE_NAME into the
	 * SQL, so it must be one of this class's table names.
	 */
	public void deleteTable(String TABLE_NAME) {
		database.execSQL("delete from "+TABLE_NAME);
	}



	public long addallgroupsData (String mUserId, String mData) {
		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("data", mData);
		// Insert-only on a user_id key; an existing row returns -1 and is changed through
		// updateallgroupsData.
		rowId = database.insert(ALLGROUP_TABLE, null, mValue);
		return rowId;
	}


	public String getallgroupsData(String mUserId) {

		String dataFromDB = "";

		database = helper.getWritableDatabase();
		Cursor cursor = database.query(ALLGROUP_TABLE, new String[]{"data"}, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		} catch(Exception e){
			e.printStackTrace();}
		return dataFromDB;
	}

	public long updateallgroupsData(String mUserId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("data", mData);
		// Returns the updated row count, 0 when the user has no groups row yet.
		rowId = database.update(ALLGROUP_TABLE, mValue, "user_id = ?", whereArgs(mUserId));
		return rowId;
	}

	/**
	 * @Purpose store Student Quiz History Data of Particular quiz
	 */
	public long addQuizHistoryData (String mUserId, String mMaterialId, String mData) {
		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("meterial_id", mMaterialId);
		mValue.put("data", mData);
		// Insert-only on a (user_id, meterial_id) key; an existing pair returns -1 and is changed
		// through updateQuizHistoryData.
		rowId = database.insert(QUIZ_HISTORY_TABLE, null, mValue);
		return rowId;
	}

	/**
	 * @Purpose get Student Quiz History Data of Particular quiz
	 */
	public String getQuizHistoryData (String mUserId, String mMaterialId) {

		// The key allows at most one row, so this returns its data, or "" when missing or on
		// error.
		String dataFromDB = "";
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(QUIZ_HISTORY_TABLE, new String[]{"data"}, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				dataFromDB = cursor.getString(cursor.getColumnIndex("data"));
				cursor.moveToNext();
			}
		}catch (Exception e) {}

		return dataFromDB;
	}

	public long updateQuizHistoryData (String mUserId, String mMaterialId, String mData) {

		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mValue = new ContentValues();
		mValue.put("user_id", mUserId);
		mValue.put("meterial_id", mMaterialId);
		mValue.put("data", mData);
		rowId = database.update(QUIZ_HISTORY_TABLE, mValue, "user_id = ? AND meterial_id = ?", whereArgs(mUserId, mMaterialId));
		return rowId;
	}

	/**
	 * Removes the logged-in user's rows from fifteen tables; the notification, read-mark,
	 * favourites payload, like, favourite-mark and pending-status tables keep their rows.
	 */
	public void DeleteAllData() {
		database = helper.getWritableDatabase();
		database.delete(IMAGES_TABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(LOGINTABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(COURSETABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(QUIZTABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(READRESPONSETABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(GETRESPONSETABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(FLASHCARDTABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(SAVEORANIZATION_SETTING, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(GETPENDING_RESPONSE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(PENDING_RESPONSE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(SURVEYTABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(SURVEY_RESPONSE_TABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(ALLGROUP_TABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(LATESTQUIZ_TABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));

		database.delete(QUIZ_HISTORY_TABLE, "user_id = ?", whereArgs(WebServices.mLoginUtility.getUser_id()));
	}

	/**
	 * One Favourites_Utils per favourite mark of the user, empty when none; errors are swallowed
	 * and return what was read.
	 */
	public ArrayList<Favourites_Utils> getFavData (String mUserId) {
		ArrayList<Favourites_Utils> mutil = new ArrayList<Favourites_Utils>();
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(All_F_TABLE, new String[]{"item_id","item_type",
				"favourite_id","is_favourite"}, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				Favourites_Utils util = new Favourites_Utils();
				util.setItem_id(cursor.getString(cursor.getColumnIndex("item_id")));
				util.setItem_type(cursor.getString(cursor.getColumnIndex("item_type")));
				util.setFavourite_id(cursor.getString(cursor.getColumnIndex("favourite_id")));
				util.setIs_favourite(cursor.getString(cursor.getColumnIndex("is_favourite")));
				mutil.add(util);
				cursor.moveToNext();
			}
		} catch (Exception e) {

		}

		return mutil;
	}

	/**
	 * One Like_Utility per like entry of the user, with the same empty and error handling as
	 * getFavData.
	 */
	public ArrayList<Like_Utility> getLDData (String mUserId) {
		ArrayList<Like_Utility> mlike = new ArrayList<Like_Utility>();
		database = helper.getWritableDatabase();
		Cursor cursor = database.query(All_LD_TABLE, new String[]{"item_id","item_type","value","comment"}, "user_id = ?", whereArgs(mUserId), null, null, null);

		try {
			cursor.moveToFirst();
			while(cursor.isAfterLast() == false){
				Like_Utility mLUtil = new Like_Utility();
				mLUtil.setComment(cursor.getString(cursor.getColumnIndex("comment")));
				mLUtil.setItem_id(cursor.getString(cursor.getColumnIndex("item_id")));
				mLUtil.setItem_type(cursor.getString(cursor.getColumnIndex("item_type")));
				mLUtil.setValue(cursor.getString(cursor.getColumnIndex("value")));
				mlike.add(mLUtil);
				cursor.moveToNext();
			}
		} catch (Exception e) {

		}

		return mlike;
	}

	/**
	 * insertOrThrow throws when the (user_id, item_id) pair exists, and the catch then updates
	 * that row. A new item returns its row id, while the update path returns 0 because the update
	 * count is dropped; any other insert failure also leads to the update.
	 */
	public long addLDData(String mUserId, String mItemid, String mItemtype, String mValue, String mComment) {
		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mContent = new ContentValues();
		mContent.put("user_id", mUserId);
		mContent.put("item_id", mItemid);
		mContent.put("item_type", mItemtype);
		mContent.put("value", mValue);
		mContent.put("comment", mComment);
		try{
			rowId = database.insertOrThrow(All_LD_TABLE, null, mContent);
		}
		catch (Exception e){
			database = helper.getWritableDatabase();
			database.update(All_LD_TABLE, mContent, "user_id = ? AND item_id = ?", whereArgs(mUserId, mItemid));
			e.printStackTrace();
		}

		return rowId;
	}

	/**
	 * Deletes the entry and returns the number of rows removed, 0 or 1.
	 */
	public long RemoveLD(String mUserId, String mItemid) {
		long rowId = 0;
		database = helper.getWritableDatabase();
		rowId = database.delete(All_LD_TABLE, "user_id = ? AND item_id = ?", whereArgs(mUserId, mItemid));
		return rowId;
	}

	/**
	 * Deletes nothing: it keeps the row, sets value to "DISLIKE", stores the new comment and
	 * returns the number of rows changed.
	 */
	public long RemoveLD(String mUserId, String mItemid, String mComment) {
		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues cValue = new ContentValues();
		cValue.put("comment", mComment);
		cValue.put("value", "DISLIKE");
		rowId = database.update(All_LD_TABLE, cValue, "user_id = ? AND item_id = ?", whereArgs(mUserId, mItemid));
		return rowId;
	}

	/**
	 * Same insert-then-update path as addLDData, on the favourite-mark table.
	 */
	public long addFData(String mUserId, String mItemid, String mItemtype, String mFavoriteId, String mIsFavorite) {
		long rowId = 0;
		database = helper.getWritableDatabase();
		ContentValues mContent = new ContentValues();
		mContent.put("user_id", mUserId);
		mContent.put("item_id", mItemid);
		mContent.put("item_type", mItemtype);
		mContent.put("favourite_id", mFavoriteId);
		mContent.put("is_favourite", mIsFavorite);
		try{
			rowId = database.insertOrThrow(All_F_TABLE, null, mContent);
		}
		catch (Exception e){
			database = helper.getWritableDatabase();
			database.update(All_F_TABLE, mContent, "user_id = ? AND item_id = ?", whereArgs(mUserId, mItemid));
			e.printStackTrace();
		}
		return rowId;
	}


	/**
	 * Returns the number of favourite marks removed, at most 1 given the key.
	 */
	public long RemoveFav(String mUserId, String mItemid) {
		long rowId = 0;
		database = helper.getWritableDatabase();
		rowId = database.delete(All_F_TABLE, "user_id = ? AND item_id = ?", whereArgs(mUserId, mItemid));
		return rowId;
	}

	/**
	 * @Purpose the stored form of a password: the salt and the PBKDF2 hash of the password with it, as "salt:hash" in hex
	 */
	private static String hashPassword(String mPassword, String mSalt) {
		try {
			// The salt used is the UTF-8 bytes of the hex text, so storedHash can pass back the
			// text before ":" and get the same hash. With 10000 iterations and a 256-bit key the
			// result is 32 bytes.
			PBEKeySpec spec = new PBEKeySpec(mPassword.toCharArray(), mSalt.getBytes("UTF-8"), 10000, 256);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			StringBuilder hex = new StringBuilder(mSalt + ":");
			for (byte b : hash) {
				// "%02x" writes each byte as two hex digits, with a negative byte such as -1
				// becoming "ff", so the 32 bytes give 64 characters after the salt.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// A null password fails at toCharArray, and that failure, like one from a missing
			// algorithm, reaches the caller as an unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	private static String newSalt() {
		// 16 random bytes give a 32-character hex salt, which holds no ":", so the stored string
		// "salt:hash" has exactly one separator.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		StringBuilder hex = new StringBuilder();
		for (byte b : salt) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/**
	 * @Purpose the hash of mPassword with the salt stored for mUserId, to compare with the stored one
	 */
	private String storedHash(String mUserId, String mPassword) {
		// The fresh salt is only the fallback for a missing row or a value without ":"; since
		// hashPassword always returns a string containing ":", the result then never equals such a
		// stored value.
		String salt = newSalt();
		// Uses the database field without reassigning it; each caller sets it through
		// getWritableDatabase before calling here.
		Cursor cursor = database.query(LOGINTABLE, new String[]{"password"}, "user_id = ?", whereArgs(mUserId), null, null, null);
		if (cursor.moveToFirst() && cursor.getString(0) != null && cursor.getString(0).contains(":")) {
			// The part before the first ":" is the hex salt that hashPassword wrote.
			salt = cursor.getString(0).split(":")[0];
		}
		cursor.close();
		return hashPassword(mPassword, salt);
	}

	public static byte[] getBytes(Bitmap bitmap) {

		ByteArrayOutputStream stream=new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 0 is ignored and the bytes keep the full
		// image.
		bitmap.compress(Bitmap.CompressFormat.PNG,0,stream);
		return stream.toByteArray();

	}
	
	public static Bitmap getImage(byte[] image) {

		Bitmap bitmap = null;

		if(image != null){

			// decodeByteArray returns null for bytes it cannot decode, so callers get null for
			// both missing and unreadable images.
			bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
		}
		return bitmap;
	}

	// Selection arguments for the "?" placeholders; a null value is bound as the text "null"
	private static String[] whereArgs(String... values) {
		// The values are bound as parameters instead of spliced into the SQL, so a quote in an id
		// cannot change the statement; their order must follow the order of the "?" marks in the
		// selection.
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

}
