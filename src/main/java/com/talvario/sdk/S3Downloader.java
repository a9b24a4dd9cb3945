/*
 * Keeps trip result files from an S3 bucket in step with the local "trips" table, storing each
 * downloaded object's ETag in that table's hash column. refresh checks a config flag, runs
 * syncDrives and then posts a TripListChange event. syncDrives lists the user's key prefix, clears
 * stored hashes that no longer match the listing, and selects trips that still lack a hash. It
 * downloads each listed one under a random name, records its ETag, moves it into the results
 * directory as "<driveId>.gz" and asks the trip manager to import it. Writes to the table are made
 * while holding the lock object passed to the constructor, and unregisterBus starts a thread that
 * removes stale files.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.internal.types.NetworkResult;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.util.FileUtils;
import com.talvario.sdk.util.StringUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class S3Downloader extends AbstractManager {

    /**
     * Cursors read these columns by position, so the order matters: index 0 is drive_id and index
     * 1 is hash.
     */
    private static final String[] TRIP_COLUMNS = {
        "drive_id",
        "hash"
    };
	private static final String TAG = "S3Downloader";

    /**
     * Lock object supplied by the creator; every update of the trips table here holds it, so these
     * writes are serialized with any other code that holds the same object. Queries run without
     * it.
     */
    private final Object dbLock;

	S3Downloader(Model model, Object _dbLock) {
		super(model);
        this.dbLock = _dbLock;
    }

    /**
     * Deletes result files whose drive id, the text before the first dot, is unknown to the trip
     * manager; for example "abc123xyz.gz" is checked as "abc123xyz". Only names longer than 8
     * characters are considered.
     */
    private void cleanExpiredDrives() throws Exception {
        CLog.v(TAG, "cleanExpiredDrives");

        final File dir = getResultsDir();
        final File[] files = dir.listFiles();
        for (File f : files) {
            if (f.getName().length() > 8) {
                final String fileName = f.getName();
                final String[] fields = fileName.split("[.]");
                // A name made only of dots splits into no fields, so it is logged and skipped.
                if (fields.length == 0) {
                    CLog.w(TAG, "cleanExpiredDrives: unexpected file " + f.getName());
                    continue;
                }
                final String driveId = fields[0];
                // A null trip state means the drive is no longer tracked, so its result file
                // counts as expired.
                if (null==model.getTripManager().getTripState(driveId)) {
                    final boolean success = f.delete();
                    if (success) {
                        CLog.i(TAG, "Deleted expired trip result " + fileName);
                    } else {
                        CLog.e(TAG, "Error deleting expired trip result " + fileName);
                    }
                }
            }
        }
    }

    /**
     * Deletes each file in the "pending" directory once a file with the same name exists in the
     * results directory.
     */
    private void cleanPendingDrives() throws Exception {
        CLog.v(TAG, "cleanPendingDrives");
        
        final Context context = model.getContext();
        final File pendingDir = context.getDir("pending", Context.MODE_PRIVATE);
        final File[] files = pendingDir.listFiles();
        for (File f : files) {
            File target = new File(getResultsDir(), f.getName());
            if (target.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Downloads directory: S3 objects are downloaded here before being moved into the results directory.
     */

    private File downloadsDir;
    private File resultsDir;
    /**
     * Created on first use; synchronized so that concurrent callers all get one File instance.
     */
    private synchronized File getDownloadsDir() {
        if (downloadsDir==null) {
            downloadsDir = getModel().getContext().getDir("downloads", Context.MODE_PRIVATE);
        }
        return downloadsDir;
    }

    /**
     * The returned instance also serves as a monitor in downloadDrive, so it must stay the same
     * object after the first call.
     */
    private synchronized File getResultsDir() {
        if (resultsDir==null) {
            resultsDir = getModel().getContext().getDir("results", Context.MODE_PRIVATE);
        }
        return resultsDir;
    }

    /**
	 * Build a list of processed drives for which we have no results
	 */
    private List<String> getDrivesNeedingDownload() {
		// Returns null rather than an empty list when no row matches or the query throws, and
		// callers test for null. Candidates are rows with hide=0, state=0 and tag_only=0 whose
		// hash is still null.
		List<String> result = null;
		Cursor cur = null;
		try {
			cur = getDatabase().query("trips",
				TRIP_COLUMNS,
				"hide=0 and state=0 and tag_only=0 and hash is null",
				null,
				null,
				null,
				null,
				null);
			while (cur.moveToNext()) {
				if (null==result) {
					result = new ArrayList<String>();
				}

				final String driveId = cur.getString(0);
				result.add(driveId);
			}
		} catch (Exception ex) {
			CLog.e(TAG, "getProcessedDrivesNeedingDownload " + ex.getMessage());
		} finally {
			if (cur!=null) {
				cur.close();
			}
		}
		return result;
	}


    /**
     * Reset at the start of each syncDrives and raised by downloadDrive for each getObject that
     * returns metadata, even if the later hash update or rename fails.
     */
    private int successCount;

    private NetworkResult syncDrives() {
        final AwsTokens tokens = AwsTokens.get();
        if (null==tokens) {
            CLog.e(TAG, "No tokens");
            return new NetworkResult(NetworkResultStatus.CLIENT_ERROR);
        }
        final BasicSessionCredentials sessionCredentials = new BasicSessionCredentials(tokens.accessKey,
                tokens.secretKey, tokens.sessionToken);
        final AmazonS3Client s3Client = new AmazonS3Client(sessionCredentials);

        // The secret is the key prefix, so objects are addressed as "<secret>/<driveId>.gz".
        String userSecret = UserManager.get(model.getContext()).getSecretsProvider().getUserSecret();
        if (null==userSecret) {
            CLog.w(TAG, "Cannot uploadAndDeleteOneFile without valid userID");
            return new NetworkResult(NetworkResultStatus.CLIENT_ERROR);
        }
        int credentialFailures=0;

        successCount = 0;
        NetworkResultStatus status = NetworkResultStatus.NO_ACTION;

        // download the list of files in the results bucket
        Map<String, String> directoryListing = getDirectoryListing(userSecret, s3Client);
        // A null listing means the listing call failed, so the sync stops before any table change.
        if (null==directoryListing) {
            CLog.v(TAG, "No result from listing dir");
            return new NetworkResult(NetworkResultStatus.NETWORK_FAILURE, successCount, 0);
        }

        CLog.v(TAG, "results dir contains " + directoryListing.size() + " files");

        // This must run before the candidate query so that drives whose hash was just cleared are
        // downloaded in this same pass.
        clearHashesOnMismatch(directoryListing);

        List<String> drivesNeedingDownload = getDrivesNeedingDownload();

        // Null means there are no candidates, and the status is still NO_ACTION.
        if (null==drivesNeedingDownload) {
            CLog.v(TAG, "No missing drives");
            return new NetworkResult(status, successCount, 0);
        }

        // randomize the download order
        Collections.shuffle(drivesNeedingDownload);

        int networkFailures = 0;
        final MapDataReader mapDataReader = new MapDataReader(model.getContext());
        for (String driveId : drivesNeedingDownload) {
            // A drive absent from the listing gets the non-null hash "MISSING", so the candidate
            // query stops selecting it. If the object appears later, "MISSING" will not equal its
            // ETag, so clearHashesOnMismatch clears the hash and the drive is downloaded again.
            if (directoryListing.containsKey(driveId)) {
                // status is overwritten for each downloaded drive, so after the loop it holds the
                // last download's result. For example, SUCCESS, NETWORK_FAILURE, SUCCESS ends as
                // SUCCESS. An import is requested after every attempt, whatever its status.
                status = downloadDrive(userSecret, driveId, s3Client);
                if (status==NetworkResultStatus.CREDENTIALS_EXPIRED) {
                    credentialFailures++;
                }
                if (status==NetworkResultStatus.NETWORK_FAILURE) {
                    networkFailures++;
                }
                // trigger import of data
                 model.getTripManager().importDriveData(driveId, mapDataReader, true);
            } else {
                // mark missing
                setDriveHash(driveId, "MISSING");
            }
        }

        CLog.i(TAG, "trips="+ drivesNeedingDownload.size() + " success="+successCount + " credFail=" + credentialFailures + " netFail=" + networkFailures);
        // The status is forced to NETWORK_FAILURE only when every candidate hit a credential
        // failure. With 3 candidates, 3 failures force it, while 2 keep the last status. The count
        // includes drives marked MISSING, so any missing drive prevents this.
        if ((credentialFailures >0) && (credentialFailures == drivesNeedingDownload.size())) {
            status = NetworkResultStatus.NETWORK_FAILURE;
        }

        return new NetworkResult(status, successCount, 0);
    }


    @Override
    void unregisterBus() {
        super.unregisterBus();
        // File cleanup runs on its own thread so that unregistering does not wait for disk work.
        new Thread(new CleanTripFilesThread()).start();
    }

    /**
     * Runs three steps in order: it drops pending copies that already have results, then deletes
     * results for drives no longer tracked, then empties the downloads directory of leftover
     * temporary files. An exception in any step skips the steps after it.
     */
    class CleanTripFilesThread implements Runnable {
		@Override
		public void run() {
			try {
				cleanPendingDrives();
				cleanExpiredDrives();
                FileUtils.cleanDir(TAG, getDownloadsDir());
			} catch (Exception ex) {
				CLog.e(TAG, "CleanTripFilesThread", ex);
			}
		}
	}

	/** return true if there are drives we should download */
	boolean canDownload() {
		// True only when S3 download is enabled and at least one candidate row exists; every call
		// runs a database query.
		boolean needs = (InternalConfiguration.get(model.getContext()).isS3DownloadEnabled() &&
                (null!=getDrivesNeedingDownload()));
		return needs;
	}

	NetworkResultStatus refresh() {
		if (!InternalConfiguration.get(model.getContext()).isS3DownloadEnabled()) {
			CLog.di(TAG, "refresh", "S3 Downloads disabled");
            // The list-change event is posted even when downloads are disabled, so listeners still
            // refresh.
            BusProvider.getInstance().post(TripListChange.REMOTE);

			return NetworkResultStatus.NO_ACTION;
		}

        NetworkResult downRes = syncDrives();
        CLog.v(TAG, "download result=" + downRes);

        // If the user is no longer authenticated after the sync, no list-change event is posted.
        if (!model.isAuthenticated()) {
            // user logged out while we were downloading
            CLog.w(TAG, "User logged out while we were downloading");
        } else {
            BusProvider.getInstance().post(TripListChange.REMOTE);
        }
        return downRes.status;
	}

    @Subscribe
    public void onAuthStateChange(AuthStateChange change) {
        CLog.v(TAG, "onAuthStateChange " + change);
        // Deregistration deletes every downloaded result file, but the hashes in the table are
        // left unchanged.
        if (change == AuthStateChange.DEREGISTERED) {
            // clean the downloaded results
            FileUtils.cleanDir(TAG, getResultsDir());
        }
    }

    /**
     * The object is downloaded under a random name in the downloads directory, so a partial file
     * never appears in the results directory under the drive id. The ETag is stored before the
     * rename, and a failed rename clears it so that the drive is selected again.
     */
    private NetworkResultStatus downloadDrive(String userSecret, String driveId, AmazonS3Client s3Client) {
        boolean downloadSuccess = false;
        String eTag = null;

        // download it
        final String uuid = UUID.randomUUID().toString();
        final File destFile = new File(getDownloadsDir(), uuid + ".gz");
        try {

			final GetObjectRequest getObjectRequest = new GetObjectRequest(getBucketName(), userSecret + "/" + driveId + ".gz");
			final ObjectMetadata metadata = s3Client.getObject(getObjectRequest, destFile);
            if (null != metadata) {
                downloadSuccess = true;
                eTag = metadata.getETag();

                CLog.d(TAG, "download OK " + driveId + " hash=" + StringUtils.getShortenedString(eTag));
				successCount++;
			} else {
				CLog.d(TAG, "Failed to getObject="+driveId);
            }
		} catch (AmazonS3Exception e) {
            // AmazonS3Exception extends AmazonServiceException, so it must be caught first or this
            // branch would never run.
            final int code = e.getStatusCode();
            CLog.v(TAG, "GetObjectRequest S3 driveId=" + driveId + " failed " +
                    " errorCode=" + e.getErrorCode()+
                    " code=" + code + " error=" + e.getMessage()+
                    " id=" + e.getExtendedRequestId());
            // Only 403 and 400 are reported as expired credentials. Other S3 status codes fall
            // through to NETWORK_FAILURE.
            if ((code==403) || (code==400)) {
                return NetworkResultStatus.CREDENTIALS_EXPIRED;
            }
		} catch (AmazonServiceException e) {
			CLog.e(TAG, "getObject service failure", e);
		} catch (AmazonClientException e) {
			CLog.w(TAG, "getObject client failure " + e.getMessage());
		} catch (Exception e) {
			CLog.e(TAG, "getObject failure", e);
		}

        if (!downloadSuccess) {
            return NetworkResultStatus.NETWORK_FAILURE;
        }

        NetworkResultStatus result = NetworkResultStatus.SUCCESS;

        // If the hash update fails, LOCAL_FAILURE is returned and the temporary file stays in the
        // downloads directory until the cleanup thread empties it.
        result = updateHash(driveId, eTag);
        if (result == NetworkResultStatus.SUCCESS) {
            // Locks on the shared results-directory instance, so the rename is serialized with any
            // other code holding that same object.
            synchronized (getResultsDir()) {
                final File destName = new File(getResultsDir(), driveId + ".gz");
                if (!destFile.renameTo(destName)) {
                    CLog.e(TAG, "Failed to move downloaded driveID=" + driveId);
                    setDriveHash(driveId, (String)null);
                    result = NetworkResultStatus.LOCAL_FAILURE;
                }
            }
        }

        return result;
    }

    /**
     * Does the same as setDriveHash but reports success or LOCAL_FAILURE so that downloadDrive can
     * decide whether to move the file.
     */
    private NetworkResultStatus updateHash(String driveId, String eTag) {
        try {
            final ContentValues values = new ContentValues();
            values.put("hash", eTag);
            synchronized (dbLock) {
                getDatabase().update("trips", values, "drive_id = ?",
                        new String[]{driveId});
            }
            return NetworkResultStatus.SUCCESS;
        } catch (Exception e) {
            CLog.e(TAG, "Failed to insert/update file hash", e);
        }
        return NetworkResultStatus.LOCAL_FAILURE;
    }

	/** fixup scenario where MobileResults is changed without changing 'file_name' (drive id)
	  * compare hash of file in MobileResults to hash in SQlite
	  * if different, clear hash so it is re-downloaded
	  */
	private void clearHashesOnMismatch(Map<String,String> directoryMap) {

        // Scans every trip row. If the stored hash is "A" but the listing reports "B" for that
        // drive, the hash is cleared to null. Rows whose drive is absent from the listing keep
        // their hash.
        Cursor cur = null;
		try {
            cur = getDatabase().query("trips",
                    TRIP_COLUMNS,
                    null,
					null,
					null,
					null,
					null,
					null);
			while (cur.moveToNext()) {
				final String driveId = cur.getString(0);
                final String hash = cur.getString(1);
                // don't inspect drives which haven't yet been downloaded
                if ((hash != null) && directoryMap.containsKey(driveId)) {
                    if (hash.equals(directoryMap.get(driveId))) {
                        // no issue, do nothing
                    } else {
                        CLog.i(TAG, "mobile results changed for " + driveId);
                        // clear driveId hash
                        setDriveHash(driveId, (String)null);
                    }
                }
            }
        } catch (Exception ex) {
			CLog.e(TAG, "nullOnHashMismatch " + ex.getMessage());
		} finally {
			if (cur!=null) {
				cur.close();
			}
		}
    }

    /**
     * A null eTag writes SQL NULL, which makes the drive a download candidate again. Failures are
     * only logged.
     */
    private void setDriveHash(String driveId, String eTag) {
		try {
			final ContentValues values = new ContentValues();
            if (null == eTag) {
                values.putNull("hash");
            } else {
                values.put("hash", eTag);
            }
            synchronized (dbLock) {
				getDatabase().update("trips", values, "drive_id = ?",
                    new String[]{driveId});
			}
		} catch (Exception e) {
            CLog.e(TAG, "Failed to update file hash: "+driveId+" hash="+eTag, e);
		}

	}


    /**
     * Follows isTruncated through every page of the listing. Returns an empty map when the prefix
     * holds no objects and null on any failure, and a client failure also invalidates the cached
     * tokens.
     */
    private Map<String, String> getDirectoryListing(String userSecret, AmazonS3Client s3Client) {
        try {
            final Map<String, String> result = new HashMap<>();

            final String path = userSecret + "/";
			ObjectListing listing = s3Client.listObjects(getBucketName(), path);
			addHashes(path, result, listing.getObjectSummaries());
			while (listing.isTruncated()) {
				listing = s3Client.listNextBatchOfObjects(listing);
                addHashes(path, result, listing.getObjectSummaries());
			}

			return result;
    	} catch (AmazonServiceException e) {
			CLog.e(TAG, "getDirectoryListing service failure", e);
		} catch (AmazonClientException e) {
			CLog.w(TAG, "getDirectoryListing client failure " + e.getMessage());
            AwsTokens.invalidate();
		} catch (Exception e) {
			CLog.e(TAG, "getDirectoryListing", e);
		}

		return null;
    }

    /**
     * Strips the prefix and ".gz" to get the drive id, so "secret/abc.gz" maps "abc" to its ETag.
     * replace removes every occurrence, not only the leading or trailing one. Keys without ".gz"
     * are logged and skipped, and a repeated id overwrites the earlier entry.
     */
    private void addHashes(String path, Map<String, String> result, List<S3ObjectSummary> objectSummaries) throws Exception {
		for (S3ObjectSummary summary : objectSummaries) {
            String fileNameWithPath = summary.getKey();
            String eTag = summary.getETag();
            String cleanFileName = fileNameWithPath.replace(path, "");
            if (cleanFileName.contains(".gz")) {
                final String driveId = cleanFileName.replace(".gz", "");
                result.put(driveId, eTag);
            } else {
                CLog.w(TAG, "addHashes: unexpected file " + cleanFileName);
            }
        }
	}

    private SQLiteDatabase getDatabase() {
        return TripDatabaseHelper.getDatabase(getModel().getContext());
    }


    private String getBucketName() {
		// The bucket name embeds the configured AWS token between fixed text.
		return "cmt-" + InternalConfiguration.get(model.getContext()).getAwsToken() + "-mobile-results";
	}

}
