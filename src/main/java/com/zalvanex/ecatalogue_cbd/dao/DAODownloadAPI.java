/*
 * Mirrors catalogue data from a remote web API into local SQLite tables and checks whether the
 * server reports a different version. insertMasters calls the getmasters endpoint once and parses
 * the body as a JSON object holding seven arrays of positional rows. It handles them in a fixed
 * order: types, main categories, categories, items, item specs, images, then contacts. For each
 * array it empties the matching table through its DAO and inserts one Info object per row.
 * checkVersion calls the checkversion endpoint and compares the returned version string with the
 * app's own. Both methods build their endpoint from Global.DOMAIN and Global.API_URL and rethrow
 * any failure to the caller.
 */
package com.zalvanex.ecatalogue_cbd.dao;

import com.zalvanex.ecatalogue_cbd.common.CommonFunc;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.helper.HttpHandler;
import com.zalvanex.ecatalogue_cbd.info.InfoCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoContacts;
import com.zalvanex.ecatalogue_cbd.info.InfoItem;
import com.zalvanex.ecatalogue_cbd.info.InfoItemImage;
import com.zalvanex.ecatalogue_cbd.info.InfoItemSpec;
import com.zalvanex.ecatalogue_cbd.info.InfoMainCategory;
import com.zalvanex.ecatalogue_cbd.info.InfoType;

import org.json.JSONArray;
import org.json.JSONObject;

public class DAODownloadAPI {
	/**
	 * Stays null unless the second constructor is used; insertMasters hands it to every DAO, and
	 * each DAO reads the database from it, so that constructor is required before syncing.
	 */
	SQLiteDBManager dbManager = null;
	/**
	 * Shared by both methods and overwritten on each call, so it only holds the endpoint of the
	 * latest request.
	 */
	private String url = "";
	public DAODownloadAPI(){
		
	}
	public DAODownloadAPI(SQLiteDBManager dbManager){
		this.dbManager = dbManager;
	}
	
	//get all data from masters api; false when the call brings no body, so nothing was fetched
	public boolean insertMasters() throws Exception{
		this.url = Global.DOMAIN + "/" + Global.API_URL + "ecatalogue/getmasters/";
		HttpHandler hh = new HttpHandler();
		
		try {
			// A null body is the only case that skips all table work; every method below reads the
			// tables only when text came back.
			String jsonStr = hh.makeServiceCall(url);
			if(jsonStr != null){
				JSONObject jsonObj = new JSONObject(jsonStr);				
				if(jsonObj != null){					
					//get data of type and insert into database
					JSONArray tblType = jsonObj.getJSONArray("types");					
					if(tblType != null){
						//delete data in table first
						DAOType ds = new DAOType(dbManager);	
						// The table is emptied before any row is added, so afterwards it holds
						// exactly the server's list; an empty JSON array leaves the table empty.
						ds.delete();
						//start insert data into database
						for(int i=0; i < tblType.length(); i++){	
							// Each row is itself a JSON array read by position, so the order of
							// values the server sends is the contract; numeric keys arrive as
							// strings and go through CommonFunc.parseInt.
							JSONArray objType = tblType.getJSONArray(i);
							InfoType iType = new InfoType();
							iType.setType_key(CommonFunc.parseInt(objType.getString(0)));
							iType.setType_id(objType.getString(1));
							iType.setDescription(objType.getString(2));
							
							// The boolean from insert is not checked here, so the loop carries on
							// to the next row whatever the database returns.
							ds.insert(iType);
						}											
					}
					
					//get data of main category and insert into database
					JSONArray tblMCat = jsonObj.getJSONArray("mcats");
					if(tblMCat != null){
						//delete data in table first
						DAOMainCategory dmc = new DAOMainCategory(dbManager);
						dmc.delete();
						//start insert data into database
						for(int i=0; i < tblMCat.length(); i++){	
							JSONArray objMCat = tblMCat.getJSONArray(i);
							InfoMainCategory iMC = new InfoMainCategory();
							iMC.setM_category_key(CommonFunc.parseInt(objMCat.getString(0)));
							iMC.setM_category_id(objMCat.getString(1));
							iMC.setType_key(CommonFunc.parseInt(objMCat.getString(2)));
							iMC.setType_id(objMCat.getString(3));
							iMC.setDescription(objMCat.getString(4));

							dmc.insert(iMC);
						}											
					}
										
					//get data of category and insert into database
					JSONArray tblCat = jsonObj.getJSONArray("cats");
					if(tblCat != null){
						//delete data in table first
						DAOCategory ds = new DAOCategory(dbManager);
						ds.delete();
						//start insert data into database
						for(int i=0; i < tblCat.length(); i++){	
							JSONArray objCat = tblCat.getJSONArray(i);
							InfoCategory iC = new InfoCategory();
							iC.setCategory_key(CommonFunc.parseInt(objCat.getString(0)));
							iC.setCategory_id(objCat.getString(1));
							iC.setType_key(CommonFunc.parseInt(objCat.getString(2)));
							iC.setType_id(objCat.getString(3));
							iC.setM_category_key(CommonFunc.parseInt(objCat.getString(4)));
							iC.setM_category_id(objCat.getString(5));
							iC.setDescription(objCat.getString(6));
							
							ds.insert(iC);
						}											
					}
									
					//get data of item and insert into database
					JSONArray tblItem = jsonObj.getJSONArray("items");					
					if(tblItem != null){
						//delete data in table first
						DAOItem ds = new DAOItem(dbManager);
						ds.delete();
						//start insert data into database
						for(int i=0; i < tblItem.length(); i++){	
							// Item rows carry 25 values while the item table has 26 columns; no
							// image blob is sent, so JSON position 14 (the image name) ends up in
							// table column 23 through setImage_name, and the image column is not
							// set here.
							JSONArray objItem = tblItem.getJSONArray(i);
							InfoItem iI = new InfoItem();
							iI.setItem_key(CommonFunc.parseInt(objItem.getString(0)));
							iI.setItem_id(objItem.getString(1));
							iI.setType_key(CommonFunc.parseInt(objItem.getString(2)));
							iI.setType_id(objItem.getString(3));
							iI.setM_category_key(CommonFunc.parseInt(objItem.getString(4)));
							iI.setM_category_id(objItem.getString(5));
							iI.setCategory_key(CommonFunc.parseInt(objItem.getString(6)));
							iI.setCategory_id(objItem.getString(7));
							iI.setS_category_key(CommonFunc.parseInt(objItem.getString(8)));
							iI.setS_category_id(objItem.getString(9));
							iI.setBrand(objItem.getString(10));
							iI.setModel(objItem.getString(11));
							iI.setYear(objItem.getString(12));
							iI.setDescription(objItem.getString(13));
							iI.setImage_name(objItem.getString(14));
							iI.setCountry(objItem.getString(15));
							iI.setProduct_desc(objItem.getString(16));
							iI.setPros(objItem.getString(17));
							iI.setCons(objItem.getString(18));
							iI.setWarranty(objItem.getString(19));
							iI.setContact_point(objItem.getString(20));
							iI.setFeature(objItem.getString(21));
							iI.setPromotion(objItem.getString(22));
							iI.setIs_pdf(CommonFunc.parseInt(objItem.getString(23)));
							iI.setContact_key(CommonFunc.parseInt(objItem.getString(24)));
							
							ds.insert(iI);
						}											
					}
					
					//get data of itemspec and insert into database
					JSONArray tblItemSpec = jsonObj.getJSONArray("itemspec");
					if(tblItemSpec != null){
						//delete data in table first
						DAOItemSpec ds = new DAOItemSpec(dbManager);
						// Specs and images are handled after items, so a full run replaces them
						// together with the items their item_key values point to.
						ds.delete();					
						//start insert data into database
						for(int i=0; i < tblItemSpec.length(); i++){	
							JSONArray objItemSpec = tblItemSpec.getJSONArray(i);
							InfoItemSpec iI = new InfoItemSpec();
							iI.setItem_spec_key(CommonFunc.parseInt(objItemSpec.getString(0)));
							iI.setItem_key(CommonFunc.parseInt(objItemSpec.getString(1)));
							iI.setSpec_name(objItemSpec.getString(2));
							iI.setSpec(objItemSpec.getString(3));
							iI.setSort_order(CommonFunc.parseInt(objItemSpec.getString(4)));

							ds.insert(iI);
						}											
					}
					
					//get data of itemimage and insert into database
					JSONArray tblItemImage = jsonObj.getJSONArray("images");
					if(tblItemImage != null){
						//delete data in table first
						DAOItemImage ds = new DAOItemImage(dbManager);
						ds.delete();					
						//start insert data into database
						for(int i=0; i < tblItemImage.length(); i++){	
							JSONArray objItemImage = tblItemImage.getJSONArray(i);
							InfoItemImage iI = new InfoItemImage();
							iI.setItem_image_key(CommonFunc.parseInt(objItemImage.getString(0)));
							iI.setItem_key(CommonFunc.parseInt(objItemImage.getString(1)));
							iI.setImage_name(objItemImage.getString(2));							

							ds.insert(iI);
						}											
					}
					
					//get data of contacts and insert into database
					JSONArray tblContacts = jsonObj.getJSONArray("contacts");
					if(tblContacts != null){
						//delete data in table first
						DAOContacts ds = new DAOContacts(dbManager);
						// Contacts come last; a failure earlier in the run leaves this table with
						// its previous rows.
						ds.delete();					
						//start insert data into database
						for(int i=0; i < tblContacts.length(); i++){	
							JSONArray objContacts = tblContacts.getJSONArray(i);
							InfoContacts iI = new InfoContacts();
							iI.setContact_key(CommonFunc.parseInt(objContacts.getString(0)));
							iI.setBu_id(objContacts.getString(1));
							iI.setM_category_key(CommonFunc.parseInt(objContacts.getString(2)));	
							iI.setAddress(objContacts.getString(3));	
							iI.setTelPhone(objContacts.getString(4));
							iI.setFax(objContacts.getString(5));
							iI.setHphone(objContacts.getString(6));
							iI.setEmail(objContacts.getString(7));

							ds.insert(iI);
						}											
					}
				}
			}
			// True only says that a body arrived and was parsed, not that any row was stored.
			return jsonStr != null;
		} catch (Exception e) {
			// The exception is passed on unchanged; tables already handled keep their new rows and
			// later tables keep their old ones, because nothing wraps the run in a transaction.
			throw e;
		}
	}
	
	public boolean checkVersion() throws Exception{
		this.url = Global.DOMAIN + "/" + Global.API_URL + "ecatalogue/checkversion/";
		HttpHandler hh = new HttpHandler();
		
		try {
			String jsonStr = hh.makeServiceCall(url);
			if(jsonStr != null){
				JSONObject jsonObj = new JSONObject(jsonStr);				
				if(jsonObj != null){					
					//a different server version means an update is available
					if(!jsonObj.getString("version").equals(Global.APPVESION)){
						return true;
					}else{
						return false;
					}
				}
			}
			// A missing body gives false, the same answer as matching versions, so callers cannot
			// tell the two cases apart.
			return false;
		} catch (Exception e) {
			throw e;
		}
	}
}
