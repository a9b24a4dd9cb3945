/*
 * Rebuilds ActionDescriptor instances from SafeParcel data. It reads tagged fields in any order
 * until it reaches the object's end position, then passes them to the constructor.
 */
package app.notification;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ActionDescriptorCreator implements Parcelable.Creator{
	public ActionDescriptorCreator(){}

	public final Object createFromParcel(Parcel in){
		// validateObjectHeader returns the end offset of this object. The locals start at their
		// defaults, so an absent id yields null, or 0 for the id.
		int end=SafeParcelReader.validateObjectHeader(in);int id=0;String label=null;Bitmap icon=null;String uri=null;String hint=null;String tooltip=null;Bitmap largeIcon=null;PendingIntent pendingIntent=null;
		while(in.dataPosition()<end){
		int header=SafeParcelReader.readHeader(in);
		int fieldId=SafeParcelReader.getFieldId(header);
		// The field ids match writeToParcel: 1 id, 2 label, 3 icon, 4 uri, 5 hint, 6 large icon, 7
		// pending intent, 8 tooltip. If an id repeats, the last value read wins.
		switch(fieldId){case 1:id=SafeParcelReader.readInt(in,header);break;
		case 2:label=SafeParcelReader.createString(in,header);break;
		case 3:icon=SafeParcelReader.createParcelable(in,header,Bitmap.CREATOR);break;
		case 4:uri=SafeParcelReader.createString(in,header);break;
		case 5:hint=SafeParcelReader.createString(in,header);break;
		case 6:largeIcon=SafeParcelReader.createParcelable(in,header,Bitmap.CREATOR);break;
		case 7:pendingIntent=SafeParcelReader.createParcelable(in,header,PendingIntent.CREATOR);break;
		case 8:tooltip=SafeParcelReader.createString(in,header);break;
		// An unknown id is skipped by its encoded size, so data carrying extra fields still
		// parses.
		default:SafeParcelReader.skipUnknownField(in,header);}}
		SafeParcelReader.ensureAtEnd(in,end);
		ActionDescriptor actionDescriptor=new ActionDescriptor(id,label,icon,uri,hint,tooltip,largeIcon,pendingIntent);
		return actionDescriptor;}

	public final Object[] newArray(int size){return new ActionDescriptor[size];}}
