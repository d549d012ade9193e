/*
 * Copies card price data field for field between the stored PriceEntity and the domain Price
 * model, with no conversion, so the two directions round-trip exactly. The fields fall into groups
 * by their cm, tcg and yuyutei prefixes, each with ids, a link and price figures. The class has no
 * state.
 */
package data.mapper

import app.cards.model.PriceEntity
import domain.model.Price

class PriceMapper {
    /**
     * Every field is filled by hand with named arguments, so adding a price field means editing
     * both entityToModel and modelToEntity.
     */
    fun entityToModel(entity: PriceEntity) = Price(
        cardId = entity.cardId,
        cardTraderBlueprintId = entity.cardTraderBlueprintId,
        cmProductId = entity.cmProductId,
        cmUrl = entity.cmUrl,
        cmTrend = entity.cmTrend,
        cmAvg = entity.cmAvg,
        cmAvg1 = entity.cmAvg1,
        cmAvg7 = entity.cmAvg7,
        cmAvg30 = entity.cmAvg30,
        cmLow = entity.cmLow,
        tcgProductId = entity.tcgProductId,
        tcgUrl = entity.tcgUrl,
        tcgMarket = entity.tcgMarket,
        tcgMid = entity.tcgMid,
        tcgLow = entity.tcgLow,
        tcgHigh = entity.tcgHigh,
        yuyuteiId = entity.yuyuteiId,
        yuyuteiPrice = entity.yuyuteiPrice,
        yuyuteiAvailability = entity.yuyuteiAvailability,
    )

    /**
     * Maps each entity in order, and an empty list gives an empty list.
     */
    fun entitiesToModels(entityCollection: List<PriceEntity>) =
        entityCollection.map { entity -> entityToModel(entity) }

    fun modelToEntity(model: Price) = PriceEntity(
        cardId = model.cardId,
        cardTraderBlueprintId = model.cardTraderBlueprintId,
        cmProductId = model.cmProductId,
        cmUrl = model.cmUrl,
        cmTrend = model.cmTrend,
        cmAvg = model.cmAvg,
        cmAvg1 = model.cmAvg1,
        cmAvg7 = model.cmAvg7,
        cmAvg30 = model.cmAvg30,
        cmLow = model.cmLow,
        tcgProductId = model.tcgProductId,
        tcgUrl = model.tcgUrl,
        tcgMarket = model.tcgMarket,
        tcgMid = model.tcgMid,
        tcgLow = model.tcgLow,
        tcgHigh = model.tcgHigh,
        yuyuteiId = model.yuyuteiId,
        yuyuteiPrice = model.yuyuteiPrice,
        yuyuteiAvailability = model.yuyuteiAvailability,
    )

    /**
     * Collection here is the standard kotlin.collections interface, since no domain Collection is
     * imported in this file. Any collection is accepted and a List is returned.
     */
    fun modelsToEntities(modelCollection: Collection<Price>) =
        modelCollection.map { model -> modelToEntity(model) }
}
