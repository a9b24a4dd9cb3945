package app.sensor;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface CollectOnlyPeriodDao {
   @Insert(onConflict = 1)
   Object insert(CollectOnlyPeriodEntity entity, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

   /**
    * The highest id counts as the latest. With no rows the result is null.
    */
   @Query("SELECT * FROM CollectOnlyPeriodData ORDER BY id DESC LIMIT 1")
   Object getLatest(kotlin.coroutines.Continuation<? super CollectOnlyPeriodEntity> continuation);

   /**
    * Closes every period whose encoded_end_time is 0. If several are open, they all get the same
    * end.
    */
   @Query("UPDATE CollectOnlyPeriodData SET end_time = :endTime, encoded_end_time = :encodedEndTime WHERE encoded_end_time = 0")
   Object updateEndTime(long endTime, long encodedEndTime, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

   @Query("DELETE FROM CollectOnlyPeriodData")
   Object deleteAll(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
