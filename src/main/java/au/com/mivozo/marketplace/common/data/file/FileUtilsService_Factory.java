package au.com.mivozo.marketplace.common.data.file;

import android.content.Context;

import cs.a_2;

import dq.d_2;

public final class FileUtilsService_Factory implements d_2<FileUtilsService> {
  private final a_2<Context> contextProvider;

  public FileUtilsService_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileUtilsService get() {
    // Context is read per call, so each FileUtilsService gets whatever contextProvider yields at
    // that moment.
    return newInstance(contextProvider.get());
  }

  public static FileUtilsService_Factory create(a_2<Context> contextProvider) {
    return new FileUtilsService_Factory(contextProvider);
  }

  public static FileUtilsService newInstance(Context context) {
    return new FileUtilsService(context);
  }
}
