package app.sensor;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "CollectOnlyPeriodData")
public final class CollectOnlyPeriodEntity {

  @ColumnInfo(name = "start_time")
  public final long startTime;

  @ColumnInfo(name = "encoded_start_time")
  public final long encodedStartTime;

  @ColumnInfo(name = "end_time")
  public final long endTime;

  @ColumnInfo(name = "encoded_end_time")
  public final long encodedEndTime;

  /**
   * With autoGenerate, Room treats an id of 0 as unset and lets SQLite assign one on insert.
   */
  @ColumnInfo(name = "id")
  @PrimaryKey(autoGenerate = true)
  public final int id;

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CollectOnlyPeriodEntity)) {
      return false;
    }
    CollectOnlyPeriodEntity collectOnlyPeriodEntity = (CollectOnlyPeriodEntity) obj;
    return this.startTime == collectOnlyPeriodEntity.startTime &&
            this.encodedStartTime == collectOnlyPeriodEntity.encodedStartTime &&
            this.endTime == collectOnlyPeriodEntity.endTime &&
            this.encodedEndTime == collectOnlyPeriodEntity.encodedEndTime &&
            this.id == collectOnlyPeriodEntity.id;
  }

  @Override
  public final int hashCode() {
    // Nests combineHash calls seeded with Long.hashCode(startTime) times 31, folding in
    // encodedStartTime, endTime and encodedEndTime in that order, then adds Integer.hashCode(id).
    return Integer.hashCode(this.id) +
            HashUtils.combineHash(
                    this.encodedEndTime,
                    HashUtils.combineHash(
                            this.endTime,
                            HashUtils.combineHash(
                                    this.encodedStartTime,
                                    Long.hashCode(
                                            this.startTime) *
                                            31,
                                    31),
                            31),
                    31);
  }

  @Override
  public final String toString() {
    // The printed label uses the table name CollectOnlyPeriodData rather than the class name.
    StringBuilder sb = new StringBuilder("CollectOnlyPeriodData(startTime=");
    sb.append(this.startTime);
    sb.append(", encodedStartTime=");
    sb.append(this.encodedStartTime);
    sb.append(", endTime=");
    sb.append(this.endTime);
    sb.append(", encodedEndTime=");
    sb.append(this.encodedEndTime);
    sb.append(", id=");
    sb.append(this.id);
    sb.append(")");
    return sb.toString();
  }

  /**
   * Takes all five column values, including id; pass 0 for a row that has not been inserted yet.
   */
  public CollectOnlyPeriodEntity(long startTime, long encodedStartTime, long endTime, long encodedEndTime, int id) {
    this.startTime = startTime;
    this.encodedStartTime = encodedStartTime;
    this.endTime = endTime;
    this.encodedEndTime = encodedEndTime;
    this.id = id;
  }
}
