package app.remote.api;

import domain.model.FilterSerie;
import domain.model.Serie;

import java.util.List;

import coroutines.Continuation;

/**
 * Suspend-style interface; most lookups take a serie id String, and jalteFen takes a
 * FilterSerie instead.
 */
public interface SerieApi {
   Object clearSeries(Continuation continuation);

   Object deleteSerie(String serieId, Continuation continuation);

   Object jalteFen(FilterSerie filterSerie, Continuation continuation);

   Object getSerie(String serieId, Continuation continuation);

   Object getSerieCards(String serieId, Continuation continuation);

   Object getSerieCount(String serieId, Continuation continuation);

   Object getSerieDetails(String serieId, Continuation continuation);

   Object getSerieLogo(String serieId, Continuation continuation);

   Object getSerieName(String serieId, Continuation continuation);

   Object getSerieSets(String serieId, Continuation continuation);

   Object getSerieStats(String serieId, Continuation continuation);

   Object getSerieSymbol(String serieId, Continuation continuation);

   Object getSeries(Continuation continuation);

   /**
    * This takes several ids in one call, unlike the single-id getters above.
    */
   Object getSeriesByIds(List serieIds, Continuation continuation);

   Object saveSerie(Serie serie, Continuation continuation);

   Object syncSeries(Continuation continuation);

   Object updateSerie(Serie serie, Continuation continuation);
}
