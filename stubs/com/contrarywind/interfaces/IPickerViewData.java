// Stand-in for Android-PickerView 4.x IPickerViewData: an item that gives the text the picker shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
