/*
 * Holds the player's girl collection state: the owned-girl list, illustration ids, formation, chip
 * count and first-selection flags. The constructor creates the list empty, and helpers add girls,
 * delete them by id and replace them by id. Readers get shallow copies of the list and the
 * formation, while the illustration and first-selection arrays are returned as they are.
 */
package com.pelmebex.sanguo.model.showgirl;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 妹子核心模型类
 * 
 */
public class ShowGirlModelData extends ModelDataSimple {
	// 布阵。[核心布阵，自动布阵]
	public static final String FORMATION = "fm";
	// 妹子碎片
	public static final String CHIP = "cp";
	// 首次放大招
	public static final String SELECT_FIRST = "ft";
	
    /**
     * 所有拥有的妹子列表。
     */
    @SerializedName(CARDS_LIST)
    private ShowGirlList showGirlList;
    
    public static final String CARDS_LIST = "cl";
    /**
     * 妹子图鉴。
     */
    @SerializedName(ILLUSTRATIONS)
    private int[] illustrations;
    
    public static final String ILLUSTRATIONS = "lu";

    /**
     * 玩家的阵型编号。
     */
	@SerializedName(FORMATION)
	int[] formation; 
    
    @SerializedName(CHIP)
    int chip;
    
    /**
     * 布阵 对应 三个阵型 ，该妹子是否被选中过（只是第一次）！
     */
    @SerializedName(SELECT_FIRST)
	private boolean[] selectFirstTimeArr;
    
	public ShowGirlModelData() {
		showGirlList = new ShowGirlList();
	}

	public int getChip() {
		return chip;
	}


	/**
	 * 得到布阵中 参战位置妹子的 id , 以及 妹子servId (0表示）
	 */
	public int[] getFormation() {
		// The constructor never sets formation, so this throws NullPointerException until Gson has
		// filled it.
		int[] tempFormation = new int[formation.length];
		for (int i = 0; i < formation.length; i++) {
			tempFormation[i] = formation[i];
		}
		return tempFormation;
	}
	
	public int[] getRawFormation() {
		int[] tempFormation = new int[formation.length];
		for (int i = 0; i < formation.length; i++) {
			// Each entry is divided by 1000, turning an instance id into a raw id as
			// ShowGirl.getRawId does. For example, 12005 gives 12 and 0 stays 0.
			tempFormation[i] = formation[i]/1000;
		}
		return tempFormation;
	}
	
	public boolean[] getselectFirstTimeArr(){
		return  selectFirstTimeArr;
	}
	
	public int[] getIllustrations(){
		return  illustrations;
	}

	/**
	 * -添加妹子列表
	 */

	public void addShowGirlList(List<ShowGirl> list) {
		// 添加进showGirlList
		showGirlList.addAll(list);
	}

	/**
	 * -获取妹子列表
	 */
	public List<ShowGirl> getShowGirlList() {
		return getSortedList();
	}

	/**
	 * -删除销毁的妹子
	 */
	public void delIdFromShowGirlList(int[] delIds) {

		List<ShowGirl> delShowGirlList = new ArrayList<ShowGirl>();
		if (Log.enable)
			Log.i("ShowGirlModelData_delIdFromShowGirlList", "删除之前showGirlList="
					+ showGirlList.size());
		// For each delete id, only the first girl with that id is collected, and ids not in the
		// list are skipped. Matches are gathered first and then removed with removeAll, so the
		// list is not changed while it is being scanned.
		for (int i = 0; i < delIds.length; i++) {
			for (int j = 0; j < showGirlList.size(); j++) {
				if (delIds[i] == showGirlList.get(j).getId()) {
					delShowGirlList.add(showGirlList.get(j));
					break;
				}
			}
		}

		showGirlList.removeAll(delShowGirlList);
		if (Log.enable)
			Log.i("ShowGirlModelData_delIdFromShowGirlList", "删除之后showGirlList="
					+ showGirlList.size());
	}

	/**
	 * -更新妹子列表
	 */
	public void updateShowGirlList(List<ShowGirl> list) {
		// Only girls already in the list are replaced, each at the position of the first girl with
		// the same id. Girls with ids not yet in the list are dropped, not added.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < showGirlList.size(); j++) {
				if (list.get(i).getId() == showGirlList.get(j).getId()) {// 判断ID相同
					ShowGirl oldShowGirl = showGirlList.get(j);
					ShowGirl newShowGirl = list.get(i);

					showGirlList.remove(oldShowGirl);
					showGirlList.add(j, newShowGirl);

					break;
				}
			}
		}
	}

	// 复制当前妹子列表
	private List<ShowGirl> getSortedList() {
		// Builds a shallow copy in stored order, with no sorting. Resizing the returned list
		// leaves the model untouched, but the girl objects are shared with it.
		List<ShowGirl> list = new ArrayList<ShowGirl>();
		int size = showGirlList.size();
		for (int i = 0; i < size; i++) {
			list.add(showGirlList.get(i));
		}
		return list;
	}

	/**
	 * -获取某个妹子
	 */
	public ShowGirl getShowGirl(int id) {
		// Looks up by instance id, as ShowGirlList.getData does.
		for (int i = 0; i < showGirlList.size(); i++) {
			ShowGirl showGirl = showGirlList.get(i);
			if (showGirl.getId() == id) {
				return showGirl;
			}
		}
		return null;
	}

}
