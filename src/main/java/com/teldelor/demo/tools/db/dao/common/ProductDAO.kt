/*
 * Room DAO for the product table and its seller links. It offers lookups by id or name, lists
 * filtered by exhibitor, brand or favourite, and paged lists for product screens. Flow-returning
 * queries emit again when the tables they read change, while plain-return ones run once on the
 * caller's thread. pagedProducts and pagedProductsCount share one filter. Exhibitor lists reach
 * products through the seller table, which insertSellers fills and deleteSellersById prunes.
 */
package com.teldelor.demo.tools.db.dao.common

import com.teldelor.demo.tools.db.entity.common.SellerEntity
import androidx.room.OnConflictStrategy
import androidx.room.Insert
import com.teldelor.demo.tools.db.entity.helpers.paged.ProductPagedDataModel
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow

import androidx.room.Dao
import androidx.room.Query

import com.teldelor.demo.tools.db.dao.BaseDAOInterface
import com.teldelor.demo.tools.db.entity.common.ProductEntity
import com.teldelor.demo.tools.db.entity.helpers.ProductDbModel
import com.teldelor.demo.tools.db.entity.helpers.ProductLiteDbModel
import com.teldelor.demo.tools.db.entity.helpers.ProductProfileModel

/**
 * Inherits the generic operations of BaseDAOInterface for ProductEntity; getAll below supplies its
 * query.
 */
@Dao
abstract class ProductDAO: BaseDAOInterface<ProductEntity>() {

    /**
     * Deleting an id that has no row changes nothing.
     */
    @Query("DELETE FROM product WHERE id = :id")
    abstract fun delete(id: Long)

    /**
     * Room expands the list into one placeholder per id; an empty list gives IN (), which deletes
     * nothing.
     */
    @Query("DELETE FROM product WHERE id IN (:list)")
    abstract fun deleteById(list: List<Long>)

    /**
     * Emits null while no product has this id, and a new value after each change to the observed
     * tables.
     */
    @Query("SELECT * FROM product WHERE id = :id")
    abstract fun get(id: Long): Flow<ProductDbModel?>

    @Query("SELECT * FROM product")
    abstract override fun getAll(): Flow<List<ProductEntity>>

    /**
     * Ids with no row are skipped, so the result can be shorter than the input; rows come by name,
     * not in input order.
     */
    @Query("SELECT * FROM product WHERE id IN (:list) ORDER BY name")
    abstract fun getItems(list: List<Long>): Flow<List<ProductDbModel>>

    @Query("SELECT * FROM product ORDER BY name")
    abstract fun getAllDetail(): Flow<List<ProductDbModel>>

    @Query("SELECT id FROM connection ORDER BY id")
    abstract fun connections(): Flow<List<ProductDbModel>>

    /**
     * Blocking form of get: returns null when the id is absent.
     */
    @Query("SELECT * FROM product WHERE id = :id")
    abstract fun productById(id: Long): ProductDbModel?

    @Query("SELECT * FROM product WHERE name = :name")
    abstract fun productByName(name: String): ProductDbModel

    @Query("SELECT * FROM product WHERE id = :id")
    abstract fun productProfileModel(id: Long): ProductProfileModel?

    @Query("SELECT * FROM product WHERE id = :id")
    abstract fun productProfileModelFlow(id: Long): Flow<ProductProfileModel?>

    @Query("SELECT * FROM product WHERE name = :name")
    abstract fun productProfileByName(name: String): ProductProfileModel

    /**
     * The favorite column is tested as a truth value, so any non-zero value keeps the row.
     */
    @Query("SELECT * FROM product WHERE favorite ORDER BY name")
    abstract fun getAllDetailFavorite(): Flow<List<ProductDbModel>>

    @Query("SELECT * FROM product WHERE id = :id")
    abstract fun productLiteProfileModel(id: Long): ProductLiteDbModel?

    @Query("SELECT * FROM product WHERE name = :name")
    abstract fun productLiteProfileByName(name: String): ProductLiteDbModel

    /**
     * Only seller links count here; a product whose own exhibitor column matches but has no seller
     * row is left out, unlike in pagedProducts.
     */
    @Query("SELECT product.* FROM exhibitor JOIN seller ON exhibitor.id = seller.exhibitor JOIN product ON seller.product = product.id WHERE exhibitor.id = :exhibitor")
    abstract fun getProductsForExhibitor(exhibitor: Long): Flow<List<ProductLiteDbModel>>

    @Query("SELECT product.* FROM exhibitor JOIN seller ON exhibitor.id = seller.exhibitor JOIN product ON seller.product = product.id WHERE exhibitor.id = :id")
    abstract fun getProductsEntityForExhibitor(id: Long): Flow<List<ProductEntity>>

    /**
     * The inner join to brand drops links whose brand row is missing; a product linked twice to
     * the brand appears twice.
     */
    @Query("SELECT product.* FROM product JOIN relation_brand_product ON product.id = relation_brand_product.product JOIN brand ON relation_brand_product.brand = brand.id WHERE relation_brand_product.brand = :brand ORDER BY product.name")
    abstract fun getAllDetailByBrand(brand: Long): Flow<List<ProductDbModel>>

    @Query("SELECT product.* FROM exhibitor JOIN seller ON exhibitor.id = seller.exhibitor JOIN product ON seller.product = product.id WHERE exhibitor.id = :exhibitor ORDER BY product.name")
    abstract fun getAllDetailByExhibitor(exhibitor: Long): Flow<List<ProductDbModel>>

    /** A page of the product list, optionally of one exhibitor or brand, searched by name, or limited to favourites. */
    @Query("""
        SELECT id, name, image, exhibitor,
        id IN (SELECT id FROM user_product) AS favorite,
        id IN (SELECT id FROM user_product_progress) AS progress
        FROM product
        WHERE (:exhibitor IS NULL OR exhibitor = :exhibitor OR id IN (SELECT product FROM seller WHERE exhibitor = :exhibitor))
        AND (:brand IS NULL OR id IN (SELECT product FROM relation_brand_product WHERE brand = :brand))
        AND (:favorite = 0 OR id IN (SELECT id FROM user_product))
        AND (:search IS NULL OR name LIKE '%' || :search || '%')
        ORDER BY name COLLATE NOCASE""")
    /**
     * A null exhibitor, brand or search, or favorite false, switches that filter off; Room binds
     * favorite as 0 or 1. Search "lamp" becomes LIKE '%lamp%', which also matches "Desk Lamp"
     * because LIKE ignores ASCII case. The favorite and progress columns come back as 0 or 1.
     */
    abstract fun pagedProducts(exhibitor: Long?, brand: Long?, favorite: Boolean, search: String?): PagingSource<Int, ProductPagedDataModel>

    /**
     * Must repeat the WHERE clause of pagedProducts exactly, or the total drifts from the paged
     * rows.
     */
    @Query("""SELECT COUNT(*) FROM product
        WHERE (:exhibitor IS NULL OR exhibitor = :exhibitor OR id IN (SELECT product FROM seller WHERE exhibitor = :exhibitor))
        AND (:brand IS NULL OR id IN (SELECT product FROM relation_brand_product WHERE brand = :brand))
        AND (:favorite = 0 OR id IN (SELECT id FROM user_product))
        AND (:search IS NULL OR name LIKE '%' || :search || '%')""")
    abstract fun pagedProductsCount(exhibitor: Long?, brand: Long?, favorite: Boolean, search: String?): Flow<Int>

    /** The products of the event's enabled sponsors (the top list), the sponsor of most product weight first. */
    @Query("""
        SELECT product.id, product.name, product.image, product.exhibitor,
        product.id IN (SELECT id FROM user_product) AS favorite,
        product.id IN (SELECT id FROM user_product_progress) AS progress
        FROM product JOIN sponsor ON sponsor.exhibitor = product.exhibitor
        WHERE sponsor.enabled ORDER BY sponsor.weight_product DESC, product.name COLLATE NOCASE""")
    /**
     * A product appears once per enabled sponsor row of its exhibitor; rows are ordered by weight
     * descending, then by name ignoring case.
     */
    abstract fun pagedSponsoredProducts(): PagingSource<Int, ProductPagedDataModel>

    /** Links products to the exhibitors that sell them (the table the exhibitor queries join). */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSellers(list: List<SellerEntity>)

    /** Seller links of exhibitors not in [list] are deleted. */
    @Query("DELETE FROM seller WHERE exhibitor NOT IN (:list)")
    abstract fun deleteSellersById(list: List<Long>)
}
