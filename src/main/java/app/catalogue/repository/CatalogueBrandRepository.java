package app.catalogue.repository;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import kotlin.Pair;

import marketplace.model.Brand;

/**
 * A caching catalogue brands repository.
 */
public interface CatalogueBrandRepository {

    /**
     * Gets a list of catalogue brands.
     *
     * @return a list of catalogue brands
     */
    Single<List<Brand>> getCatalogueBrands();

    /**
     * Gets a cached pair of catalogue version timestamp to catalogue brands.
     *
     * @return a cached pair of catalogue version timestamp to catalogue brands
     */
    Pair<String, List<Brand>> getCachedCatalogueVersionTimestampToCatalogueBrands();

    /**
     * Sets a pair of catalogue version timestamp to catalogue brands.
     *
     * @param catalogueVersionTimestampTocatalogueBrandsPair a pair of catalogue version timestamp to catalogue brands
     */
    void setCachedCatalogueVersionTimestampToCatalogueBrands(Pair<String, ? extends List<Brand>> catalogueVersionTimestampTocatalogueBrandsPair);

    /**
     * Clears the Pair of catalogue brands to version timestamp from the cache if one exists.
     */
    void clearCachedCatalogueVersionTimestampToCatalogueBrands();

    /**
     * Gets the timestamp of the latest version of the catalogue brands remotely.
     *
     * @return the timestamp of the latest version of the catalogue brands remotely.
     */
    Single<String> getRemoteLatestCatalogueVersion();

    /**
     * Gets a list of catalogue brands remotely.
     *
     * @return a list of catalogue brands remotely
     */
    Single<List<Brand>> getRemoteCatalogueBrands();
}
