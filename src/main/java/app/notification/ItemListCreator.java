/*
 * Reads an ItemList back from SafeParcel data. Field 1 is the typed descriptor array, decoded
 * element by element with ActionDescriptor.CREATOR, and field 2 is the count. Unknown fields are
 * skipped.
 */
package app.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ItemListCreator implements Parcelable.Creator {
    public ItemListCreator() {
    }

    public final Object createFromParcel(Parcel in){
        // If field 1 is absent, the items stay null; if field 2 is absent, the count stays 0.
        int end=SafeParcelReader.validateObjectHeader(in);ActionDescriptor[] items=null;int count=0;
        while(in.dataPosition()<end){
            int header=SafeParcelReader.readHeader(in);
            int fieldId=SafeParcelReader.getFieldId(header);
            switch(fieldId){
                case 1:
                    items=SafeParcelReader.createTypedArray(in,header,ActionDescriptor.CREATOR);
                    break;
                case 2:
                    count=SafeParcelReader.readInt(in,header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in,header);
            }
        }
        // ensureAtEnd fails unless reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(in,end);
        ItemList itemList=new ItemList(items,count);
        return itemList;}

    public final Object[] newArray(int size){return new ItemList[size];}
}
